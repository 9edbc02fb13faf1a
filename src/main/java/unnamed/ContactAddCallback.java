/*
 * Handles the reply to saving a new contact. On success it shows a toast, broadcasts
 * UPDATE_CONTACTS and returns result code 1 before finishing. On a refusal, or on a reply that
 * isn't JSON, ContactEditCallback calls onRefused, which turns Save back on.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.renlarel.life.activity.contacts.AddMemberContactsActivity;

/**
 * addContact reply: the contacts list is told to reload and the form closes. A refusal leaves
 * the form open with Save on again.
 */
public class ContactAddCallback extends ContactEditCallback {
	/** The broadcast on which the contacts list reloads. */
	public static final String UPDATE_CONTACTS = "update.contacts.list.info";
	private final AddMemberContactsActivity activity;

	public ContactAddCallback(AddMemberContactsActivity activity, Context context, boolean showProgress) {
		super(context, showProgress);
		this.activity = activity;
	}

	@Override
	protected void onData(String data) {
		ToastUtils.showToast(context, "保存成功");
		activity.sendBroadcast(new Intent(UPDATE_CONTACTS));
		// setResult comes before finish, so the launching screen receives 1.
		activity.setResult(1);
		activity.finish();
	}

	@Override
	protected void onRefused() {
		AddMemberContactsActivity.enableSave(activity);
	}
}
