/*
 * Base handler for the contact-edit replies. A success reply passes data to onData, with "" when
 * it is missing or JSON null. A refusal shows the message, or 操作失败 when the message is empty. Both
 * a refusal and a reply that is not valid JSON then call onRefused.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply handler of the contact-edit screens: a reply with success true hands its data (as text,
 * "" when absent) to onData; a refusal shows the server's message.
 */
public abstract class ContactEditCallback extends AbsLoadListener {

	public ContactEditCallback(Context context, boolean showProgress) {
		super(context, showProgress);
	}

	@Override
	public void onResponse(String response) {
		try {
			JSONObject reply = new JSONObject(response);
			if (reply.optBoolean("success")) {
				// A JSONException thrown inside onData is caught below too, so a subclass's parse
				// error also leads to onRefused, without a toast.
				onData(reply.isNull("data") ? "" : reply.getString("data"));
			} else {
				String message = reply.optString("message");
				ToastUtils.showToast(context, TextUtils.isEmpty(message) ? "操作失败" : message);
				onRefused();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			onRefused();
		}
	}

	protected abstract void onData(String data) throws JSONException;

	/**
	 * This does nothing by default; subclasses override it to undo UI state.
	 */
	protected void onRefused() {
	}
}
