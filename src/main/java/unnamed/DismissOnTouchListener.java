/*
 * Dismisses the popup when a touch is released above the top edge of its R.id.alert_bottom view.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.renlarel.life.R;

class DismissOnTouchListener implements View.OnTouchListener {

    final BottomPopupWindow popup;

    DismissOnTouchListener(BottomPopupWindow popup) {
        this.popup = popup;
    }

    @Override public boolean onTouch(View v, MotionEvent event) {
        int height = this.popup.contentView.findViewById(R.id.alert_bottom).getTop();
        int aboveHeight = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP && aboveHeight < height) {
            this.popup.dismiss();
        }
        // Returns true for every event, consuming all touches on the content view.
        return true;
    }
}
