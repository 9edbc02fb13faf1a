/*
 * Fills a courier detail view from the server reply, in one of two modes fixed by the constructor
 * used. The CourierInfoDetailActivity constructor leaves detailActivity null, so onSuccess writes
 * fields of the data object straight into that screen's views. The CourierView constructor sets
 * detailActivity, so onSuccess instead builds a Courier and hands it to the view.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.renlarel.life.R;
import com.renlarel.life.activity.send.CourierInfoDetailActivity;

import org.json.JSONException;

/**
 * 获得收件人信息回调
 *
 */
public class CourierDetailCallback extends AbsLoadListener {

	CourierInfoDetailActivity activity;

	public CourierDetailCallback(CourierInfoDetailActivity activity,
			Context context, boolean isShowProgress) {
		super(context, isShowProgress);

		this.activity = activity;
	}

	/** A screen that shows one collected courier (ImperialCourierInfoDetailActivity). */
	public interface CourierView {
		void setCourier(Courier courier);

		void showCourier(Courier courier);
	}

	/**
	 * Non-null only when the object is built with the CourierView constructor; onSuccess checks it
	 * to choose the mode.
	 */
	CourierView detailActivity;

	/**
	 * For the collected courier's detail (getMemberCollectExpMember): data is the collect record
	 * with its distance.
	 */
	public CourierDetailCallback(CourierView activity,
			Context context, boolean isShowProgress) {
		super(context, isShowProgress);

		this.detailActivity = activity;
	}

	/**
	 * A false success shows the server message as a toast and stops. Otherwise the data string is
	 * parsed again as an object, its distance is copied onto the Courier, and the view gets
	 * setCourier before showCourier.
	 */
	private void showCollectedCourier(String result) throws JSONException {
		SafeJsonObject object = new SafeJsonObject(result);
		if (!object.getBoolean("success")) {
			ToastUtils.showToast(context, object.getString("message"));
			return;
		}
		SafeJsonObject data = new SafeJsonObject(object.getString("data"));
		Courier courier = new Courier().fromJson(data);
		courier.setDistance(data.getString("distance"));
		detailActivity.setCourier(courier);
		detailActivity.showCourier(courier);
	}

	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		Log.i("@@@", "收派员详情 = " + result);
		SafeJsonObject data = null;
		try {
			if (detailActivity != null) {
				showCollectedCourier(result);
				return;
			}
			SafeJsonObject object = new SafeJsonObject(result);
			boolean falg = object.getBoolean("success");
			if (falg) {
				data = new SafeJsonObject(object.getString("data"));

				CourierInfoDetailActivity.getNameView(activity).setText(data.getString("memberName"));
				CourierInfoDetailActivity.getPhoneView(activity).setText(data.getString("netName"));
				CourierInfoDetailActivity.getDistanceView(activity).setText(data.getString("taskTotal"));
				// The distance comes from the screen, not from the reply; a null value becomes "0"
				// and is written back before parsing. It is shown in metres: for example, "1.5"
				// gives 1500.0 followed by the metre suffix.
				String distance = CourierInfoDetailActivity.getDistance(activity);
				if (distance == null) {
					distance = "0";
				}
				CourierInfoDetailActivity.setDistance(activity, distance);
				float d = Float.parseFloat(CourierInfoDetailActivity.getDistance(activity));
				CourierInfoDetailActivity.getStatusView(activity).setText(
						d * 1000 + "米");
				CourierInfoDetailActivity.setPhoneNumber(activity, data.getString("memberPhone"));
				CourierInfoDetailActivity.getTimeView(activity).setText(data.getString("compName"));
				CourierInfoDetailActivity.getAddressView(activity).setText(
						data.getString("compTelephone"));
				CourierInfoDetailActivity.getImageLoader(activity).displayImage(
						CourierInfoDetailActivity.getAvatarView(activity),
						data.getString("picUrl"),
						R.drawable.head2);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
