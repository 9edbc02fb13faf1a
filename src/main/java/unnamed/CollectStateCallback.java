/*
 * Handles the reply to collecting or un-collecting a courier on its detail screen; collected is
 * the state that was asked for. The checkbox has already been toggled before the request, so a
 * refusal or a failed request sets it back to !collected. Success stores the state in
 * activity.selected, shows a toast and broadcasts UPDATE_COURIER_LIST so the list can reload.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.renlarel.life.activity.setting.ImperialCourierInfoDetailActivity;

import org.json.JSONException;

/**
 * Reply to collecting (collected true) or un-collecting a courier on its detail screen: the new
 * state, a toast and UPDATE_COURIER_LIST; a refusal puts the checkbox back.
 */
public class CollectStateCallback extends BaseHttpHandler {
	final ImperialCourierInfoDetailActivity activity;
	private final boolean collected;

	public CollectStateCallback(ImperialCourierInfoDetailActivity activity, Context context, boolean showProgress, boolean collected) {
		super(context, showProgress);
		this.activity = activity;
		this.collected = collected;
	}

	@Override
	public void onResponse(String response) {
		try {
			SafeJsonObject json = new SafeJsonObject(response);
			if (!json.getBoolean("success")) {
				// The checkbox is reset before the toast, so the box shows the unchanged state.
				ImperialCourierInfoDetailActivity.getCheckBox(activity).setChecked(!collected);
				ToastUtils.showToast(context, json.getString("message"));
				return;
			}
			activity.selected = collected;
			ToastUtils.showToast(context, collected ? "收藏成功" : "已取消收藏");
			activity.sendBroadcast(new Intent("UPDATE_COURIER_LIST"));
		} catch (JSONException e) {
			// A malformed reply changes neither the checkbox nor selected.
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		ImperialCourierInfoDetailActivity.getCheckBox(activity).setChecked(!collected);
	}
}
