/*
 * Reads the reply to a task-create request. On success it stores a new notice dialog in the
 * activity, makes it ignore outside touches and shows it, and BroadcastCreateDialogCallback closes
 * the screen on confirm. On failure it shows a toast and dismisses the dialog the activity holds.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.renlarel.life.R;
import com.renlarel.life.activity.send.CourierBroadcastDetailsActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class BroadcastCreateHandler extends BaseHttpHandler {
    final CourierBroadcastDetailsActivity activity;

    public BroadcastCreateHandler(CourierBroadcastDetailsActivity activity, Context mContext, boolean showLoading) {
        super(mContext, showLoading);
        this.activity = activity;
    }

    @Override
    public void onResult(String content) {
        super.onResult(content);
        Log.i("@@@", "创建任务 " + content);
        try {
            JSONObject jsonObject = new JSONObject(content);
            boolean success = jsonObject.getBoolean("success");
            if (success) {
                // The dialog must be stored first, because the next lines and the callback's
                // confirm both reach it through getTaskInfo.
                activity.setTaskInfo(new NoticeDialog(activity.getHostContext(), R.style.promt_dialog, new BroadcastCreateDialogCallback(this)));
                activity.getTaskInfo().setCanceledOnTouchOutside(false);
                activity.getTaskInfo().show();
            } else {
                ToastUtils.showToast(activity.getActivityContext(), "创建任务失败");
                activity.getTaskInfo().dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
