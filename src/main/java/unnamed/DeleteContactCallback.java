/*
 * Handles a successful delete reply that arrives as onData. It removes the contact from ContactDao
 * by the id given at construction, shows a toast, then sends two broadcasts before finishing the
 * form.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.renlarel.life.activity.contacts.AddMemberContactsActivity;

/**
 * deleteMemberConcate reply: the contact leaves the local store, the details screen behind the
 * form closes, the contacts list reloads, and the form closes.
 */
public class DeleteContactCallback extends ContactEditCallback {
	/** The broadcast on which the contact's details screen closes. */
	public static final String DELETE_DETAILS = "delete.MemberContactDetailsActivity.now";
	private final AddMemberContactsActivity activity;
	private final String contactId;

	public DeleteContactCallback(AddMemberContactsActivity activity, Context context, boolean showProgress,
			String contactId) {
		super(context, showProgress);
		this.activity = activity;
		this.contactId = contactId;
	}

	@Override
	protected void onData(String data) {
		new ContactDao(activity).deleteByContactId(contactId);
		ToastUtils.showToast(context, "删除成功");
		// DELETE_DETAILS reaches DeleteContactReceiver, which finishes the details screen, and
		// UPDATE_CONTACTS is ContactAddCallback's reload broadcast; both go out before finish,
		// while the activity is still alive.
		activity.sendBroadcast(new Intent(DELETE_DETAILS));
		activity.sendBroadcast(new Intent(ContactAddCallback.UPDATE_CONTACTS));
		activity.finish();
	}
}
