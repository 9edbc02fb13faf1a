/*
 * Hooks two points of BaseHttpHandler, each after the base handling. onFinish always hides the
 * screen's loading view, and onResult parses the body. A reply succeeds only when its success
 * field is true. A missing field falls back to the server message or a default, a non-JSON body
 * shows a fixed failure text, and on success the form is cleared before CallCourierListActivity
 * opens.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.renlarel.life.activity.send.CallCourierListActivity;
import com.renlarel.life.activity.send.SendExpressActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reply to sending the form as a broadcast. On success the form and its kept draft are
 * cleared and the member's order list opens; otherwise the server's message is shown.
 */
public class JsonPostCallback extends BaseHttpHandler {
	final SendExpressActivity activity;

	public JsonPostCallback(SendExpressActivity activity, Context context, boolean showProgress) {
		super(context, showProgress);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		super.onFinish();
		SendExpressActivity.dismissLoading(activity);
	}

	@Override
	public void onResult(String content) {
		super.onResult(content);
		try {
			JSONObject json = new JSONObject(content);
			if (json.optBoolean("success")) {
				ToastUtils.showToast(activity, "发布成功");
				SendExpressActivity.clearForm(activity);
				activity.startActivity(new Intent(activity, CallCourierListActivity.class));
			} else {
				ToastUtils.showToast(activity, json.optString("message", "发布失败"));
			}
		} catch (JSONException e) {
			ToastUtils.showToast(activity, "发布失败");
		}
	}
}
