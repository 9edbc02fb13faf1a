/*
 * Handles the reply to deleting a parcel from a task. On a success flag it removes that parcel
 * from the screen's list by index, then either deletes the whole task or reloads its details, and
 * broadcasts the list-update action.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.renlarel.life.activity.send.CourierDetailsForOtherActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除包裹回调
 *
 */
public class DeleteParcelInTaskCallback extends AbsLoadListener {
	CourierDetailsForOtherActivity activity;
	int position;
	/**
	 * Id of the task the parcel belongs to; it is passed on to the delete or reload call.
	 */
	String taskID;

	public DeleteParcelInTaskCallback(CourierDetailsForOtherActivity activity,
			Context context, boolean isShowProgress, int position, String taskID) {
		super(context, isShowProgress);

		this.activity = activity;
		this.position = position;
		this.taskID = taskID;
	}

	@Override
	public void onSuccess(String json) {
		super.onSuccess(json);
		Log.i("@@@", "删除包裹 " + json);
		try {
			JSONObject jsonObject = new JSONObject(json);
			boolean isSuccess = jsonObject.getBoolean("success");
			if (isSuccess) {
				ToastUtils.showToast(CourierDetailsForOtherActivity.getAppContext(activity), "删除成功");

				// The index must still point at the same parcel as when the request was made.
				CourierDetailsForOtherActivity.getDataList(activity).remove(position);
				// After the last parcel is removed, the task is deleted instead of reloaded.
				// For example, one parcel becomes zero, which triggers the delete.
				if (CourierDetailsForOtherActivity.getDataList(activity).size() == 0) {
					CourierDetailsForOtherActivity.callDeleteTask(activity,
							CourierDetailsForOtherActivity.getUserId(activity), taskID);
				} else {
					CourierDetailsForOtherActivity.callLoadTaskDetail(activity, taskID);
				}
				
				// The broadcast is sent in both branches, after the follow-up call returns.
				activity.sendBroadcast(new Intent("call.courier.list.update"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
