/*
 * Handles the answer to the cancel-save question on the courier form. Confirm closes the dialog
 * and finishes the activity without saving, while cancel only closes the dialog and leaves the
 * form open.
 */
package unnamed;

import com.renlarel.life.activity.setting.AddImperialCourierActivity;

/**
 * 是否取消保存? — confirming leaves the form unsaved.
 */
public class CancelSaveListener implements DialogCallback {
	final AddImperialCourierActivity activity;

	public CancelSaveListener(AddImperialCourierActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		AddImperialCourierActivity.getCancelDialog(activity).dismiss();
		activity.finish();
	}

	@Override
	public void onNeutral() {
	}

	@Override
	public void onCancel() {
		AddImperialCourierActivity.getCancelDialog(activity).dismiss();
	}
}
