/*
 * Handles the reply to submitting a scanned parcel. On a success flag it shows a toast, removes
 * the parcel that ScanParcelClickListener stored as selected, and refreshes the package views.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.renlarel.life.activity.send.CourierDetailsForDJJActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫描包裹（交寄包裹）回调
 */
public class ScanParcelCallback extends AbsLoadListener {
	CourierDetailsForDJJActivity activity;

	public ScanParcelCallback(CourierDetailsForDJJActivity activity,
			Context context, boolean isBusinessHttp) {
		super(context, isBusinessHttp);

		this.activity = activity;
	}

	@Override
	public void onSuccess(String json) {
		super.onSuccess(json);
		Log.i("@@@", "扫描包裹 " + json);
		try {
			JSONObject jsonObject = new JSONObject(json);
			boolean isSucess = jsonObject.getBoolean("success");
			if (isSucess) {
				ToastUtils.showToast(CourierDetailsForDJJActivity.getMainContext(activity), "交寄成功");
				// Removal is by object, not by index, so it depends on the selected parcel still
				// being in the list; if it is absent, the list is left unchanged.
				CourierDetailsForDJJActivity.getParcelList(activity).remove(
						CourierDetailsForDJJActivity.getSelectedParcel(activity));
				CourierDetailsForDJJActivity.refreshPackages(activity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
