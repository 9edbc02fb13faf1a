/*
 * Only confirm acts, calling the form's static deleteContact; neutral and cancel are empty.
 */
package unnamed;

import com.renlarel.life.activity.contacts.AddMemberContactsActivity;

/**
 * "你是否确认删除该联系人" confirmed: the contact is deleted on the server.
 */
public class DeleteContactDialogListener implements DialogCallback {
	private final AddMemberContactsActivity activity;

	public DeleteContactDialogListener(AddMemberContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		AddMemberContactsActivity.deleteContact(activity);
	}

	@Override
	public void onNeutral() {
	}

	@Override
	public void onCancel() {
	}
}
