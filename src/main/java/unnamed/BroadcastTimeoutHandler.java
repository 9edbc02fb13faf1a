/*
 * Handles the reply to a broadcast timeout request. If the reply is non-empty and its success flag
 * is true, it sends the list-update broadcast and finishes the details screen; empty content, a
 * false flag or bad JSON leave the screen open.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.renlarel.life.activity.send.CourierBroadcastDetailsActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class BroadcastTimeoutHandler extends BaseHttpHandler {
    final CourierBroadcastDetailsActivity activity;

    public BroadcastTimeoutHandler(CourierBroadcastDetailsActivity activity, Context mContext, boolean showLoading) {
        super(mContext, showLoading);
        this.activity = activity;
    }

    @Override
    public void onResult(String content) {
        super.onResult(content);
        Log.i("@@@", "广播超时 " + content);
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                if (jsonObject.getBoolean("success")) {
                    // The cancel and create paths send the same action, so a listener for it is
                    // notified after each of the three.
                    activity.sendBroadcast(new Intent("call.courier.list.update"));
                    activity.finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
