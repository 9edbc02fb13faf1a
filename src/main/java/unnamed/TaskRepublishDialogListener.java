/*
 * Dialog callback for the republish prompt on the courier detail screen. It reads the dialog and
 * the task id from the activity only when a button is pressed.
 */
package unnamed;

import com.renlarel.life.activity.send.CourierDetailsForOtherActivity;

/**
 * Confirm closes the shared dialog and republishes the task by task id alone. Cancel only closes the
 * dialog.
 */
public class TaskRepublishDialogListener implements DialogCallback {
	CourierDetailsForOtherActivity activity;

	public TaskRepublishDialogListener(CourierDetailsForOtherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		CourierDetailsForOtherActivity.getDialog(activity).dismiss();
		// No user id is sent here, unlike the cancel and delete prompts.
		CourierDetailsForOtherActivity.callRestartTask(activity,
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
