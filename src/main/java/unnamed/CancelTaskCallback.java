/*
 * Handles the reply to cancelling a task: it closes the screen's dialog, shows a toast, broadcasts
 * the list-update action and finishes the screen.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.renlarel.life.activity.send.CourierDetailsForOtherActivity;

/**
 * 取消任务回调
 *
 */
public class CancelTaskCallback extends AbsLoadListener {
	CourierDetailsForOtherActivity activity;

	public CancelTaskCallback(CourierDetailsForOtherActivity activity,
			Context context, boolean isShowProgress) {
		super(context, isShowProgress);

		this.activity = activity;
	}

	@Override
	public void onSuccess(String json) {
		super.onSuccess(json);
		Log.i("@@@", "取消任务 " + json);
		// The body is logged but never parsed, so these steps run for every reply that reaches
		// onSuccess.
		CourierDetailsForOtherActivity.getDialog(activity).dismiss();

		ToastUtils.showToast(CourierDetailsForOtherActivity.getNoticeContext(activity), "取消成功");
		activity.sendBroadcast(new Intent("call.courier.list.update"));
		activity.finish();
	}
}
