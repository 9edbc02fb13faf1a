/*
 * On any broadcast it receives, reloads the member contacts list from the server for the screen's
 * user account, passing an empty string as the third argument.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renlarel.life.activity.contacts.ContactsListToMemberActivity;

/** "update.contacts.list.info": a contact changed, so the list loads again from the server. */
public class ContactsUpdateReceiver extends BroadcastReceiver {

	final ContactsListToMemberActivity activity;

	public ContactsUpdateReceiver(ContactsListToMemberActivity activity, Object unused) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Each broadcast triggers its own request.
		ContactsListToMemberActivity.callLoadMembers(activity,
				ContactsListToMemberActivity.getUserAccount(activity), "");
	}
}
