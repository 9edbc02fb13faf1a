/*
 * Passes each letter touched on the letter bar to the add-to-group screen, which shows it and
 * moves the list.
 */
package unnamed;

import com.renlarel.life.activity.contacts.AddContactsListToGroupActivity;
import com.renlarel.life.widget.LetterListView;

/**
 * The letter under the finger is shown large and the list jumps to it.
 */
public class LetterTouchListener implements LetterListView.OnTouchingLetterChangedListener {
	private final AddContactsListToGroupActivity activity;

	/**
	 * The second argument is not kept or read.
	 */
	public LetterTouchListener(AddContactsListToGroupActivity activity, Object unused) {
		this.activity = activity;
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		// Called on every change of the touched letter, not once per gesture.
		AddContactsListToGroupActivity.showLetterOverlay(activity, s);
	}
}
