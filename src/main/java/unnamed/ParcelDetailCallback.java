/*
 * Turns the reply of a parcel lookup into a state on the delivery screen's dispatch task. The
 * state is 0 when the reply's data has a non-empty id, 1 when data is "{}" or its id is blank, and
 * 2 when the server reports failure or the request itself fails.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renlarel.life.activity.send.CourierDetailsForDJJActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据运单号等到包裹详情回调
 */
public class ParcelDetailCallback extends AbsLoadListener {
	CourierDetailsForDJJActivity activity;

	public ParcelDetailCallback(CourierDetailsForDJJActivity activity,
			Context context, boolean isBusinessHttp) {
		super(context, isBusinessHttp);

		this.activity = activity;
	}

	@Override
	public void onSuccess(String json) {
		super.onSuccess(json);
		Log.i("@@@", "根据运单号等到包裹详情 " + json);

		try {
			JSONObject jsonObject = new JSONObject(json);
			boolean isSuccess = jsonObject.getBoolean("success");
			if (isSuccess) {
				String data = jsonObject.getString("data");
				// For data "{}" the state is set to 1 here. Reading id from that empty object then
				// throws into the catch, so 1 is the value that remains.
				if (data.equals("{}")) {
					CourierDetailsForDJJActivity.getDispatchTask(activity).setState(1);
				}

				JSONObject jsonData = new JSONObject(data);
				String id = jsonData.getString("id");
				
				if (TextUtils.isEmpty(id)) {
					CourierDetailsForDJJActivity.getDispatchTask(activity).setState(1);
				} else {
					CourierDetailsForDJJActivity.getDispatchTask(activity).setState(0);
				}

			} else {
				CourierDetailsForDJJActivity.getDispatchTask(activity).setState(2);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		super.onFailure(t, strMsg);
		
		CourierDetailsForDJJActivity.getDispatchTask(activity).setState(2);
	}
}
