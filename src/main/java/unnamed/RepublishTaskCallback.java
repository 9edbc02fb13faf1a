/*
 * Handles the reply to republishing a task. An empty reply is ignored; on a success flag it shows
 * a toast, broadcasts the list-update action and finishes the details screen.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.renlarel.life.activity.send.CourierDetailsForOtherActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重发回调
 *
 */
public class RepublishTaskCallback extends AbsLoadListener {

	CourierDetailsForOtherActivity activity;

	public RepublishTaskCallback(CourierDetailsForOtherActivity activity,
			Context context, boolean isShowProgress) {
		super(context, isShowProgress);
		
		this.activity = activity;
	}

	@Override
	public void onSuccess(String json) {
		super.onSuccess(json);
		Log.i("@@@", "任务重发 " + json);
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				boolean isSuccess = jsonObject.getBoolean("success");
				// A false flag leaves the screen open with no message, and a malformed body is
				// only printed by the catch.
				if (isSuccess) {
					ToastUtils.showToast(CourierDetailsForOtherActivity.getListContext(activity), "正在发布");
					activity.sendBroadcast(new Intent("call.courier.list.update"));
					activity.finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
