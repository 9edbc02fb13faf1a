/*
 * Handles the reply to deleting a task. An empty reply is ignored; on a success flag it shows a
 * toast, broadcasts the list-update action and finishes the details screen.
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
 * 删除任务回调
 *
 */
public class DeleteTaskCallback extends AbsLoadListener {

	CourierDetailsForOtherActivity activity;

	public DeleteTaskCallback(CourierDetailsForOtherActivity activity,
			Context context, boolean isShowProgress) {
		super(context, isShowProgress);

		this.activity = activity;
	}

	@Override
	public void onSuccess(String json) {
		super.onSuccess(json);
		Log.i("@@@", "删除任务 " + json);
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				boolean flag = jsonObject.getBoolean("success");
				// With success false nothing happens and the screen stays open. A body that is not
				// JSON, or that lacks success, is only printed by the catch.
				if (flag) {
					ToastUtils.showToast(CourierDetailsForOtherActivity.getDialogContext(activity), "删除成功");
					activity.sendBroadcast(new Intent("call.courier.list.update"));
					activity.finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
