/*
 * Sets the overlay INVISIBLE rather than GONE, so it keeps its place in the layout, and does
 * nothing while the activity has no overlay. The second constructor argument is ignored.
 */
package unnamed;

import android.view.View;

import com.renlarel.life.activity.contacts.ContactsListToMemberActivity;

/** Hides the contacts list's floating letter. */
public class HideLetterTask implements Runnable {

	final ContactsListToMemberActivity activity;

	public HideLetterTask(ContactsListToMemberActivity activity, Object unused) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (ContactsListToMemberActivity.getLetterOverlay(activity) != null) {
			ContactsListToMemberActivity.getLetterOverlay(activity).setVisibility(View.INVISIBLE);
		}
	}
}
