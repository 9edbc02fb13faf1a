/*
 * Answers the discard dialog: confirm finishes the editor, dropping the edits.
 */
package unnamed;

import com.renlarel.life.activity.contacts.EditPersonalDataActivity;

/** Leaving the personal-data editor with changes: confirming leaves without saving them. */
public class SaveConfirmListener implements DialogCallback {

	final EditPersonalDataActivity activity;

	public SaveConfirmListener(EditPersonalDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		// Neutral and cancel below do nothing, so the editor stays open with its edits.
		activity.finish();
	}

	@Override
	public void onNeutral() {
	}

	@Override
	public void onCancel() {
	}
}
