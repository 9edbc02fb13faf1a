/*
 * Parses an account reply and routes it. A true success flag goes to the subclass's onReply, and
 * anything else goes to onRefused, which toasts the message or the fallback.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;

/**
 * Reply handler of the account requests: reads the {"success", "data", "message"} envelope and
 * hands a success to onReply; a refusal shows the server's message, or the given fallback.
 */
public abstract class AccountHandler extends BaseHttpHandler {

	private final String fallback;

	public AccountHandler(Context context, boolean showProgress, String fallback) {
		super(context, showProgress);
		this.fallback = fallback;
	}

	@Override
	public void onResponse(String response) {
		super.onResponse(response);
		// A JSONException thrown from onReply also lands here, so a reply it can't read shows the
		// fallback toast, just as an unparsable body does.
		try {
			SafeJsonObject json = new SafeJsonObject(response);
			if (json.getBoolean("success")) {
				onReply(json);
			} else {
				onRefused(json.getString("message"));
			}
		} catch (JSONException e) {
			onRefused("");
		}
	}

	protected abstract void onReply(SafeJsonObject json) throws JSONException;

	protected void onRefused(String message) {
		ToastUtils.showToast(context, message.length() > 0 ? message : fallback);
	}
}
