/*
 * Handles the reply to confirming delivery. On a success flag it builds a notice dialog, stores it
 * on the details screen through setTaskInfo and shows it. The dialog's
 * ConfirmDeliveryDialogListener then closes the screen.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.renlarel.life.R;
import com.renlarel.life.activity.send.CourierDetailsForDJJActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认交寄回调
 */
public class ConfirmDeliveryCallback extends AbsLoadListener {

	CourierDetailsForDJJActivity activity;

	public ConfirmDeliveryCallback(CourierDetailsForDJJActivity activity,
			Context context, boolean isBusinessHttp) {
		super(context, isBusinessHttp);

		this.activity = activity;
	}

	@Override
	public void onSuccess(String json) {
		super.onSuccess(json);
		Log.i("@@@", "确认交寄 " + json);
		try {
			JSONObject jsonObject = new JSONObject(json);
			boolean isSucess = jsonObject.getBoolean("success");
			if (isSucess) {
				// The dialog is stored before it is shown, so that ConfirmDeliveryDialogListener
				// can fetch it again through getTaskInfo and dismiss it.
				CourierDetailsForDJJActivity.setTaskInfo(activity, new NoticeDialog(
						CourierDetailsForDJJActivity.getViewContext(activity),
						R.style.dialog2,
						new ConfirmDeliveryDialogListener(this)));
				CourierDetailsForDJJActivity.getTaskInfo(activity).setTitle("温馨提示");
				CourierDetailsForDJJActivity.getTaskInfo(activity).setMessage("交寄已完成");
				// Outside touches do not close the notice, which keeps the user on the confirm
				// step that broadcasts and finishes.
				CourierDetailsForDJJActivity.getTaskInfo(activity).setCanceledOnTouchOutside(false);
				CourierDetailsForDJJActivity.getTaskInfo(activity).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
