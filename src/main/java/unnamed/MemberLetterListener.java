/*
 * Forwards letters touched on the contacts list's letter bar to the activity.
 */
package unnamed;

import com.renlarel.life.activity.contacts.ContactsListToMemberActivity;
import com.renlarel.life.widget.LetterListView;

/** A letter touched on the contacts list's letter bar shows it and jumps to its contacts. */
public class MemberLetterListener implements LetterListView.OnTouchingLetterChangedListener {

	final ContactsListToMemberActivity activity;

	/**
	 * The second argument is not kept or read.
	 */
	public MemberLetterListener(ContactsListToMemberActivity activity, Object unused) {
		this.activity = activity;
	}

	@Override
	public void onTouchingLetterChanged(String letter) {
		// Called on every change of the touched letter.
		ContactsListToMemberActivity.callShowLetterHint(activity, letter);
	}
}
