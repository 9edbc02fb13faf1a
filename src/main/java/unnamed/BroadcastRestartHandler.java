/*
 * Handles the reply to a request on the broadcast details screen, with the toast texts chosen at
 * construction. A success reply shows the done text, broadcasts call.courier.list.update so the
 * courier list reloads, and then finishes the activity. Any other reply stays on the screen and
 * shows the message.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.renlarel.life.activity.send.CourierBroadcastDetailsActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reply to republishing a timed-out broadcast: on success the order list reloads and the
 * screen closes; the broadcast shows as broadcasting there. BroadcastDeleteHandler does the same
 * for a deleted broadcast.
 */
public class BroadcastRestartHandler extends BaseHttpHandler {
	final CourierBroadcastDetailsActivity activity;
	private final String done;
	private final String failed;

	public BroadcastRestartHandler(CourierBroadcastDetailsActivity activity, Context context, boolean showProgress) {
		// The public constructor fixes the republish texts, while the package constructor lets
		// subclasses such as the delete handler supply their own.
		this(activity, context, showProgress, "重新发布成功", "重新发布失败");
	}

	BroadcastRestartHandler(CourierBroadcastDetailsActivity activity, Context context, boolean showProgress,
			String done, String failed) {
		super(context, showProgress);
		this.activity = activity;
		this.done = done;
		this.failed = failed;
	}

	@Override
	public void onResult(String content) {
		super.onResult(content);
		try {
			JSONObject json = new JSONObject(content);
			// getBoolean throws when "success" is missing or not a boolean. The catch below then
			// only prints the trace: no toast is shown and the screen stays open.
			if (json.getBoolean("success")) {
				ToastUtils.showToast(activity.getAppContext(), done);
				// The update broadcast is sent before finish, using the activity as the Context.
				activity.sendBroadcast(new Intent("call.courier.list.update"));
				activity.finish();
			} else {
				// When the reply has no message, the failure text given at construction is shown.
				ToastUtils.showToast(activity.getAppContext(), json.optString("message", failed));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
