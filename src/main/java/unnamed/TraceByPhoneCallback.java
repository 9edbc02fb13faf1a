/*
 * Parses the courier lookup reply and, when it names a courier, fills the trace screen's contact
 * views, reveals them and wires the call row to dial the returned phone. Every read uses the opt
 * methods, so missing keys come back as empty strings instead of throwing.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.renlarel.life.activity.query.ExpressDynamicDetailActivity;

import org.json.JSONObject;

/**
 * The courier who took a parcel sent through the app ({success, data:
 * "{courierName, courierPhone, takeTime, address}"}): shown under the trace, with a call button.
 */
public class TraceByPhoneCallback extends BaseHttpHandler {

	final ExpressDynamicDetailActivity activity;

	public TraceByPhoneCallback(ExpressDynamicDetailActivity activity, Context context, boolean showProgress) {
		super(context, showProgress);
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		try {
			JSONObject json = new JSONObject(response);
			// A refused reply leaves the contact layout as it was.
			if (!json.optBoolean("success")) {
				return;
			}
			// data is itself a JSON string. A missing data key defaults to "{}", which gives empty
			// fields and returns at the next check.
			JSONObject courier = new JSONObject(json.optString("data", "{}"));
			// phone is final so the click listener below can capture it.
			final String phone = courier.optString("courierPhone");
			// The contact block shows when either the name or the phone is present; a phone with
			// no name still shows, with the name view empty.
			if (TextUtils.isEmpty(courier.optString("courierName")) && TextUtils.isEmpty(phone)) {
				return;
			}
			ExpressDynamicDetailActivity.getContactNameText(activity).setText(courier.optString("courierName"));
			ExpressDynamicDetailActivity.getContactPhoneText(activity).setText(phone);
			ExpressDynamicDetailActivity.getContactTimeText(activity).setText(courier.optString("takeTime"));
			ExpressDynamicDetailActivity.getContactAddressText(activity).setText(courier.optString("address"));
			ExpressDynamicDetailActivity.getContactLayout(activity).setVisibility(View.VISIBLE);
			View call = ExpressDynamicDetailActivity.getCallLayout(activity);
			call.setVisibility(View.VISIBLE);
			// The listener is set again on every reply and replaces any earlier one.
			call.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AppUtils.callPhone(ExpressDynamicDetailActivity.getCallContext(activity), phone);
				}
			});
		} catch (Exception e) {
			// Any failure, including malformed JSON, is only logged, and the views stay as they
			// were.
			Logger.logInfoWithCaller("courier: " + e);
		}
	}
}
