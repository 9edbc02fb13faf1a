/*
 * Base reply handler that parses the reply after the base onResult. A success passes the whole
 * reply to onOKStatusSuccess; a refusal with a message shows it.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A reply handler that hands the whole reply to onOKStatusSuccess when it says success; a refusal
 * shows the server's message.
 */
public abstract class OkdiHttpHandler<T> extends BaseHttpHandler {

	public OkdiHttpHandler(Context context, boolean showProgress) {
		super(context, showProgress);
	}

	/**
	 * Receives the whole reply, not only its data.
	 */
	public abstract void onOKStatusSuccess(JSONObject variables);

	@Override
	public void onResult(String content) {
		super.onResult(content);
		try {
			JSONObject json = new JSONObject(content);
			// A missing or non-boolean "success" counts as refusal.
			if (json.optBoolean("success")) {
				onOKStatusSuccess(json);
			} else if (json.has("message")) {
				ToastUtils.showToast(context, json.optString("message"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
