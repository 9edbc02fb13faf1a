/*
 * Handles the server reply to a broadcast cancel request for the details screen. When the reply's
 * success flag is true it shows a toast, sends the list-update broadcast and closes the activity;
 * any other reply only reaches the log.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.renlarel.life.activity.send.CourierBroadcastDetailsActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class BroadcastCancelHandler extends BaseHttpHandler {
    final CourierBroadcastDetailsActivity activity;

    public BroadcastCancelHandler(CourierBroadcastDetailsActivity activity, Context mContext, boolean showLoading) {
        super(mContext, showLoading);
        this.activity = activity;
    }

    @Override
    public void onResult(String content) {
        super.onResult(content);
        Log.i("@@@", "取消广播 " + content);
        try {
            JSONObject jsonObject = new JSONObject(content);
            // getBoolean throws JSONException when the key is missing or not a boolean, and the
            // catch below swallows it, so the screen stays open.
            boolean success = jsonObject.getBoolean("success");
            if (success) {
                ToastUtils.showToast(activity.getAppContext(), "取消发布成功");
                activity.sendBroadcast(new Intent("call.courier.list.update"));
                activity.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
