/*
 * Handles the reply to the collection and registration check on the courier detail screen. The
 * reply's data tells whether the member collected this courier, and gives a registered courier's
 * record. The checkbox state and the shown courier are both applied by a single showCourier call
 * at the end.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.renlarel.life.activity.setting.ImperialCourierInfoDetailActivity;

import org.json.JSONException;

/**
 * Reply to ifCollectionAndRegister on the courier detail: whether the member collected this
 * courier (the checkbox), and a registered courier's record filling what the launch left out.
 */
public class CollectionCheckCallback extends BaseHttpHandler {
	final ImperialCourierInfoDetailActivity activity;

	public CollectionCheckCallback(ImperialCourierInfoDetailActivity activity, Context context, boolean showProgress) {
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
			// data arrives as a string holding an object and is parsed a second time.
			SafeJsonObject data = new SafeJsonObject(json.getString("data"));
			Courier courier = ImperialCourierInfoDetailActivity.getCourier(activity);
			if (data.getBoolean("registered")) {
				Courier member = new Courier().parseCourier(data.getString("member"));
				// The name and net name are filled only when the launch left them empty. For
				// example, a launch name "Li" stays "Li", while an empty one takes the record's
				// name.
				if (TextUtils.isEmpty(courier.getCourierName())) {
					courier.setCourierName(member.getCourierName());
				}
				if (TextUtils.isEmpty(courier.getNetName())) {
					courier.setNetName(member.getNetName());
				}
				// The remaining fields are always overwritten from the registered record, and the
				// flag is set to 1.
				courier.setNetId(member.getNetId());
				courier.setCompId(member.getCompId());
				courier.setCompName(member.getCompName());
				courier.setAddress(member.getAddress());
				courier.setAddressId(member.getAddressId());
				courier.setDistance(member.getDistance());
				courier.setCasMemberId(member.getCasMemberId());
				courier.setFlagAuth(1);
			}
			// This runs for both registered and unregistered couriers. If parsing throws before
			// this point, neither selected nor the display is updated.
			activity.selected = data.getBoolean("collected");
			activity.showCourier(courier);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
