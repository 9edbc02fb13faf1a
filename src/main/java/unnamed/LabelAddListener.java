/*
 * Reads the dialog's input text and passes it unchanged to addLabelRequest; no check for an empty
 * name is made here.
 */
package unnamed;

import com.renlarel.life.activity.contacts.MemberContactsLabelListActivity;

/**
 * Add dialog confirmed: the typed name goes to the server as a new tag.
 */
public class LabelAddListener implements SelectDialog.OnConfirmListener {
	private final MemberContactsLabelListActivity activity;

	public LabelAddListener(MemberContactsLabelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(SelectDialog dialog) {
		MemberContactsLabelListActivity.addLabelRequest(activity, dialog.getInputText());
	}
}
