/*
 * Dialog callback for the cancel-appointment prompt on the courier detail screen. It holds the
 * activity and reads the dialog, user id and task id from it only when a button is pressed.
 */
package unnamed;

import com.renlarel.life.activity.send.CourierDetailsForOtherActivity;

/**
 * Confirm closes the shared dialog and cancels the appointment using the user id and task id.
 * Cancel only closes the dialog.
 */
public class TaskCancelDialogListener implements DialogCallback {
	CourierDetailsForOtherActivity activity;

	public TaskCancelDialogListener(CourierDetailsForOtherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		// The shared dialog is dismissed first, so it is closed whatever the request does next.
		CourierDetailsForOtherActivity.getDialog(activity).dismiss();
		CourierDetailsForOtherActivity.callCancelAppointment(activity,
				CourierDetailsForOtherActivity.getUserId(activity),
				CourierDetailsForOtherActivity.getTaskId(activity));
	}

	/**
	 * The neutral button does nothing.
	 */
	@Override
	public void onNeutral() {

	}

	@Override
	public void onCancel() {
		CourierDetailsForOtherActivity.getDialog(activity).dismiss();
	}
}
