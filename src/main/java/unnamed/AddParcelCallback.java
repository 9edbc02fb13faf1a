/*
 * Handles the server reply to adding a parcel on the delivery details screen. When the JSON reply
 * has success true, it shows a toast and closes the screen's add-package dialog; when success is
 * false, the dialog stays open.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renlarel.life.activity.send.CourierDetailsForDJJActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加包裹回调
 */
public class AddParcelCallback extends AbsLoadListener {
	CourierDetailsForDJJActivity activity;

	public AddParcelCallback(CourierDetailsForDJJActivity activity,
			Context context, boolean isBusinessHttp) {
		super(context, isBusinessHttp);

		this.activity = activity;
	}

	@Override
	public void onSuccess(String json) {
		Log.i("@@@", "添加包裹 " + json);
		// An empty or null reply is ignored. A body that is not JSON, or that lacks success, ends
		// in the catch.
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				boolean flag = jsonObject.getBoolean("success");
				if (flag) {
					ToastUtils.showToast(CourierDetailsForDJJActivity.getRootContext(activity), "交寄成功");
					CourierDetailsForDJJActivity.getAddPackageDialog(activity).dismiss();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
