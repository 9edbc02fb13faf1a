/*
 * Sets the letter INVISIBLE rather than GONE, so it keeps its place in the layout, and does
 * nothing while the activity has no floating letter. The second constructor argument is ignored.
 */
package unnamed;

import android.view.View;

import com.renlarel.life.activity.contacts.ContactsListToPhoneActivity;

/** Hides the phone book's floating letter. */
public class HideLetterTaskPhone implements Runnable {

	final ContactsListToPhoneActivity activity;

	public HideLetterTaskPhone(ContactsListToPhoneActivity activity, Object unused) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (ContactsListToPhoneActivity.getFloatingLetter(activity) != null) {
			ContactsListToPhoneActivity.getFloatingLetter(activity).setVisibility(View.INVISIBLE);
		}
	}
}
