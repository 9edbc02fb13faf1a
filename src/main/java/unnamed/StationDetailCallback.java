/*
 * HTTP reply handler for one station's detail request: it parses the JSON envelope, pushes the
 * fields into the detail activity through its static accessors, and records the coordinates there.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.renlarel.life.activity.send.StationInfoDetailActivity;

import org.json.JSONException;

/**
 * Reply to the station's details (getCompInfo): fills the station screen and keeps the station's
 * position, which goes on to its courier list.
 */
public class StationDetailCallback extends BaseHttpHandler {
	final StationInfoDetailActivity activity;

	public StationDetailCallback(StationInfoDetailActivity activity, Context context, boolean showProgress) {
		super(context, showProgress);
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		// An empty body stops after the base handling and leaves the screen as it was.
		if (TextUtils.isEmpty(content)) {
			return;
		}
		try {
			SafeJsonObject json = new SafeJsonObject(content);
			if (!json.getBoolean("success")) {
				ToastUtils.showToast(StationInfoDetailActivity.getCallbackContext(activity), json.getString("message"));
				// On refusal all eight fields are set to empty strings, so nothing from an earlier
				// station stays on screen.
				StationInfoDetailActivity.showStation(activity, "", "", "", "", "", "", "", "");
				return;
			}
			// The data field arrives as a JSON string and is parsed again as its own object.
			SafeJsonObject data = new SafeJsonObject(json.getString("data"));
			// compName is passed twice, so two of the eight slots get the company name.
			StationInfoDetailActivity.showStation(activity, data.getString("netImage"), data.getString("compName"),
					data.getString("netName"), data.getString("compName"), data.getString("compPhone"),
					data.getString("netPhone"), data.getString("responsible"), data.getString("responsibleTelephone"));
			// lngs goes first and lats second; the two doubles are easy to swap by mistake.
			StationInfoDetailActivity.setPosition(activity, data.getDouble("lngs"), data.getDouble("lats"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
