/*
 * Reacts to the contacts-changed broadcast by rereading the contacts on a new thread, so onReceive
 * itself returns at once.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renlarel.life.activity.contacts.ContactsListToPhoneActivity;

/** "update.contacts.list.info.db": the member's contacts changed, so the phone book is matched again. */
public class PhoneContactsReceiver extends BroadcastReceiver {

	final ContactsListToPhoneActivity activity;

	public PhoneContactsReceiver(ContactsListToPhoneActivity activity, Object unused) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Each broadcast starts its own thread, and nothing stops an earlier one that is still
		// running.
		new Thread(new ContactsLoadTask(activity)).start();
	}
}
