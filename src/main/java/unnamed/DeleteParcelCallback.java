/*
 * Handles the reply to deleting one parcel from the delivery screen's parcel list. On a success
 * flag it shows a toast, removes the entry at the index given at construction and refreshes the
 * package views.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.renlarel.life.activity.send.CourierDetailsForDJJActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除收件人包裹回调
 */
public class DeleteParcelCallback extends AbsLoadListener {
	CourierDetailsForDJJActivity activity;
	int position;

	public DeleteParcelCallback(CourierDetailsForDJJActivity activity,
			Context context, boolean isBusinessHttp, int position) {
		super(context, isBusinessHttp);

		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onSuccess(String json) {
		super.onSuccess(json);
		Log.i("@@@", "删除包裹 " + json);
		try {
			JSONObject jsonObject = new JSONObject(json);
			boolean isSucess = jsonObject.getBoolean("success");
			if (isSucess) {
				ToastUtils
						.showToast(CourierDetailsForDJJActivity.getSummaryContext(activity), "删除包裹成功");
				// position is an index fixed when the request was made, so the list must not
				// change in between or a different entry is removed.
				CourierDetailsForDJJActivity.getParcelList(activity).remove(position);
				CourierDetailsForDJJActivity.refreshPackages(activity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
