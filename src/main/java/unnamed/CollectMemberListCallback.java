/*
 * Fills the courier list screen with the member's collected couriers from the reply's data array.
 * The activity's own list is cleared and refilled in place, then wrapped in a new adapter, and the
 * empty view is refreshed. A refusal shows the message and leaves the list as it was.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.renlarel.life.activity.setting.ImperialCouriersListActivity;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Fills the list with the member's collected couriers; the empty view shows when there are none.
 */
public class CollectMemberListCallback extends BaseHttpHandler {
	final ImperialCouriersListActivity activity;

	public CollectMemberListCallback(ImperialCouriersListActivity activity, Context context, boolean showProgress) {
		super(context, showProgress);
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		try {
			SafeJsonObject json = new SafeJsonObject(response);
			if (!json.getBoolean("success")) {
				ToastUtils.showToast(context, json.getString("message"));
				return;
			}
			JSONArray data = json.optJSONArray("data");
			java.util.List<Courier> couriers = ImperialCouriersListActivity.getCouriers(activity);
			// Clearing happens only after success is confirmed, so a refused reply keeps the old
			// entries.
			couriers.clear();
			// A missing data array leaves the list empty, and showEmptyView then runs on that
			// empty list.
			for (int i = 0; data != null && i < data.length(); i++) {
				// If an element fails to parse, the catch below stops the loop. The list is left
				// part-filled and no adapter is set.
				couriers.add(new Courier().fromJson(data.getJSONObject(i)));
			}
			ImperialCouriersListActivity.setAdapter(activity, new ImperialCourierAdapter(activity, couriers));
			ImperialCouriersListActivity.showEmptyView(activity);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
