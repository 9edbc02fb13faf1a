/*
 * Forwards each touched letter from the letter bar to the screen's callShowLetterHint.
 */
package unnamed;

import com.renlarel.life.activity.contacts.ContactsListToPhoneActivity;
import com.renlarel.life.widget.LetterListView;

/** A letter touched on the phone book's letter bar shows it and jumps to its people. */
public class PhoneLetterListener implements LetterListView.OnTouchingLetterChangedListener {

	final ContactsListToPhoneActivity activity;

	/**
	 * Only the activity is kept; the second argument is ignored.
	 */
	public PhoneLetterListener(ContactsListToPhoneActivity activity, Object unused) {
		this.activity = activity;
	}

	@Override
	public void onTouchingLetterChanged(String letter) {
		ContactsListToPhoneActivity.callShowLetterHint(activity, letter);
	}
}
