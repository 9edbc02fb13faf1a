package unnamed;

import android.content.Context;
import android.content.Intent;

import com.renlarel.life.activity.send.CourierBroadcastDetailsActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reply to republishing a timed-out broadcast: on success the order list reloads and the
 * screen closes; the broadcast shows as broadcasting there.
 */
public class BroadcastRestartHandler extends BaseHttpHandler {
	final CourierBroadcastDetailsActivity activity;

	public BroadcastRestartHandler(CourierBroadcastDetailsActivity activity, Context context, boolean showProgress) {
		super(context, showProgress);
		this.activity = activity;
	}

	@Override
	public void onResult(String content) {
		super.onResult(content);
		try {
			JSONObject json = new JSONObject(content);
			if (json.getBoolean("success")) {
				ToastUtils.showToast(activity.getAppContext(), "重新发布成功");
				activity.sendBroadcast(new Intent("call.courier.list.update"));
				activity.finish();
			} else {
				ToastUtils.showToast(activity.getAppContext(), json.optString("message", "重新发布失败"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
