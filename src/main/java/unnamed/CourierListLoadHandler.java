package unnamed;

import android.content.Context;
import android.content.Intent;

import com.renlarel.life.activity.send.CourierBroadcastDetailsActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reply to deleting the shown broadcast: on success the order list reloads and the screen
 * closes.
 */
public class CourierListLoadHandler extends BaseHttpHandler {
	final CourierBroadcastDetailsActivity activity;

	public CourierListLoadHandler(CourierBroadcastDetailsActivity activity, Context context, boolean showProgress) {
		super(context, showProgress);
		this.activity = activity;
	}

	@Override
	public void onResult(String content) {
		super.onResult(content);
		try {
			JSONObject json = new JSONObject(content);
			if (json.getBoolean("success")) {
				ToastUtils.showToast(activity.getAppContext(), "删除成功");
				activity.sendBroadcast(new Intent("call.courier.list.update"));
				activity.finish();
			} else {
				ToastUtils.showToast(activity.getAppContext(), json.optString("message", "删除失败"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
