/*
 * Handles the reply to a booking. A refused booking toasts the server's message and leaves the
 * input dialog open, while a success closes that dialog and asks the subclass for its prompt.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import org.json.JSONException;

/**
 * Reply to a booking made from an input dialog: closes the dialog and shows the prompt that the
 * booking went through (made by the subclass); a refusal shows the server's message.
 */
public abstract class BookingCallback extends BaseHttpHandler {
	final Activity activity;

	public BookingCallback(Activity activity, Context context, boolean showProgress) {
		super(context, showProgress);
		this.activity = activity;
	}

	/** The input dialog the booking came from. */
	protected abstract Dialog inputDialog();

	/** Makes and shows the prompt of success. */
	protected abstract void showPrompt();

	@Override
	public void onResponse(String response) {
		try {
			SafeJsonObject json = new SafeJsonObject(response);
			if (!json.getBoolean("success")) {
				ToastUtils.showToast(context, json.getString("message"));
				return;
			}
			// inputDialog() is called twice, so it must return the same dialog both times; null
			// means there is nothing to close.
			if (inputDialog() != null) {
				inputDialog().dismiss();
			}
			// A finishing activity cannot show a new dialog, so the prompt is skipped in that
			// case.
			if (!activity.isFinishing()) {
				showPrompt();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
