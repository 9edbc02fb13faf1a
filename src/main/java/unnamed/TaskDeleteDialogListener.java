/*
 * Dialog callback for the delete-task prompt on the courier detail screen. The ids are read from
 * the activity when the button is pressed, so they belong to its current task.
 */
package unnamed;

import com.renlarel.life.activity.send.CourierDetailsForOtherActivity;

/**
 * 重发
 *
 */
public class TaskDeleteDialogListener implements DialogCallback {
	CourierDetailsForOtherActivity activity;

	public TaskDeleteDialogListener(CourierDetailsForOtherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		// Confirm closes the shared dialog, then deletes the task using the user id and task
		// id. Cancel only closes the dialog.
		CourierDetailsForOtherActivity.getDialog(activity).dismiss();
		// Unlike republish, delete sends the user id along with the task id.
		CourierDetailsForOtherActivity.callDeleteTask(activity,
				CourierDetailsForOtherActivity.getUserId(activity),
				CourierDetailsForOtherActivity.getTaskId(activity));
	}

	/**
	 * The neutral button is ignored.
	 */
	@Override
	public void onNeutral() {
		
	}

	@Override
	public void onCancel() {
		CourierDetailsForOtherActivity.getDialog(activity).dismiss();
	}
}
