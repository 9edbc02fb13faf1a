/*
 * Subclasses fix doneText and resultCode: DeleteCourierHandler, for example, passes the delete
 * text and editModeFlag. A reply whose success is not true stops after toasting its message, so
 * the form stays open.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;

/**
 * A saved change to the member's couriers: toast, tell the courier list to reload
 * (UPDATE_COURIER_LIST), then close the form with resultCode (none when 0).
 */
public class CourierSaveHandler extends BaseHttpHandler {
	final Activity activity;
	private final String doneText;
	private final int resultCode;

	public CourierSaveHandler(Activity activity, Context context, boolean showProgress, String doneText, int resultCode) {
		super(context, showProgress);
		this.activity = activity;
		this.doneText = doneText;
		this.resultCode = resultCode;
	}

	@Override
	public void onResponse(String response) {
		try {
			SafeJsonObject json = new SafeJsonObject(response);
			if (!json.getBoolean("success")) {
				ToastUtils.showToast(context, json.getString("message"));
				return;
			}
			ToastUtils.showToast(context, doneText);
			activity.sendBroadcast(new Intent("UPDATE_COURIER_LIST"));
			// Zero means no result is set, so the caller sees the activity's default result.
			if (resultCode != 0) {
				activity.setResult(resultCode);
			}
			activity.finish();
		} catch (JSONException e) {
			// A malformed reply is only logged: nothing is toasted and the form stays open.
			e.printStackTrace();
		}
	}
}
