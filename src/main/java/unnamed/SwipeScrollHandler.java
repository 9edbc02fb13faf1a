package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renlarel.life.widget.SwipeListView;

/**
 * Animates a row's horizontal scroll in 10 ms steps; a start message carries the view in obj,
 * start X in arg1, target X in arg2.
 */
@SuppressLint("HandlerLeak")
public class SwipeScrollHandler extends Handler {
	final SwipeListView listView;
	int stepX = 0; //移动步长  
    int startX;  
    int targetX;  
    View targetView;  
      
    private boolean scrolling = false;  
      
    public SwipeScrollHandler(SwipeListView listView){
        this.listView = listView;
    }
    
    private void resetState() {  
        this.scrolling = false;  
        stepX = 0;  
    }  
    @Override  
    public void handleMessage(Message msg) {  
        super.handleMessage(msg);  
        System.out.println("执行了隐藏亦或显示的操作!  stepX==" + stepX);  
        // A new request (it carries the view) mid-scroll: the running row lands on its target and
        // its pending step is dropped, so one chain of steps runs, for the new request.
        if(msg.obj != null && stepX != 0) {
            targetView.scrollTo(targetX, 0);
            removeMessages(0);
            resetState();
        }
        //判断是否需要计算stepX，若为0则说明是第一次进入，或者说是上一次操作已经执行完毕  
        if(stepX == 0) {  
            //若为正在滑动的状态，则直接return 不执行任何操作  
            if(scrolling) {  
                return;  
            }  
            //否则就是一次新的操作  
            scrolling = true;  
            //获取控件和起始、目标位置  
            targetView = (View)msg.obj;  
            startX = msg.arg1;  
            targetX = msg.arg2;  
            //计算步长  
            stepX = (int) ((targetX - startX) * 10 * 1.0 / 100);  
      
            //确保滑动有速度  
            if(stepX < 0 && stepX > -1) {  
                stepX = -1;  
            }else if(stepX > 0 && stepX < 1) {  
                stepX = 1;  
            }  
      
            // The step is a truncated tenth of the distance, 0 below 10 px, so short moves jump
            // straight to the target.
            if(Math.abs(targetX - startX) < 10) {  
                targetView.scrollTo(targetX, 0);  
                resetState();  
                SwipeListView.markScrolling(listView);
                return;  
            }  
      
        }else {  
            // Mid-scroll, a step message advances the current scroll.
            SwipeListView.markScrolling(listView);
        }  
        //计算滑动距离  
        startX += stepX;  
        //判断该次滑动是否已经超过了最大值  
        boolean bFinish= (stepX > 0 && startX > targetX) || (stepX < 0 && startX < targetX);  
        //防止滑动不彻底，此处直接给他滑到最终位置  
        if(bFinish) {  
            // Clamp overshoot: 0 to 95 with step 9 passes 95 on step 11 and lands on 95.
            startX = targetX;  
        }  
        //执行滑动的操作  
        targetView.scrollTo(startX, 0);  
        listView.invalidate();
        //若该次滑动操作未执行完毕，则延时10毫秒后重新调用handler方法执行滑动，否则就标识上一次滑动操作已经执行完毕  
        if(!bFinish) {  
            this.sendEmptyMessageDelayed(0, 10);  
        }else {  
            resetState();  
        }  
    }  

}
