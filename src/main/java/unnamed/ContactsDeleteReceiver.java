/*
 * On every broadcast it receives, starts a new background ContactsLoadTask for the phone-book
 * screen, which rereads the phone book and posts the result to that screen's handler.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renlarel.life.activity.contacts.ContactsListToPhoneActivity;

/** "delete.ContactsListToPhoneActivity.now": a contact was deleted, so the phone book is matched again. */
public class ContactsDeleteReceiver extends BroadcastReceiver {

	final ContactsListToPhoneActivity activity;

	public ContactsDeleteReceiver(ContactsListToPhoneActivity activity, Object unused) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Each broadcast gets its own thread, so two quick broadcasts run two loads, and each load
		// posts its own message.
		new Thread(new ContactsLoadTask(activity)).start();
	}
}
