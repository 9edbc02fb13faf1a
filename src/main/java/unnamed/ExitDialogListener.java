/*
 * Only confirming has an effect: it finishes the activity given to the constructor, while the
 * neutral and cancel choices do nothing.
 */
package unnamed;

import android.app.Activity;

/**
 * Confirming the "leave this screen?" dialog closes the screen; cancelling keeps it.
 */
public class ExitDialogListener implements DialogCallback {
	private final Activity activity;

	public ExitDialogListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.finish();
	}

	@Override
	public void onNeutral() {
	}

	@Override
	public void onCancel() {
	}
}
