/*
 * Passes the dialog's input text unchanged to saveGroup on the picker; no check for an empty name
 * is made here.
 */
package unnamed;

import com.renlarel.life.activity.contacts.MemberContactsGroupListActivity;

/**
 * New-group dialog of the group picker confirmed: the typed name goes to the server.
 */
public class GroupSelectListener implements SelectDialog.OnConfirmListener {
	private final MemberContactsGroupListActivity activity;

	public GroupSelectListener(MemberContactsGroupListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(SelectDialog dialog) {
		MemberContactsGroupListActivity.saveGroup(activity, dialog.getInputText());
	}
}
