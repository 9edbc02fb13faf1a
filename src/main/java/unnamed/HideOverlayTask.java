/*
 * Sets the overlay text INVISIBLE rather than GONE, so it keeps its place in the layout, and does
 * nothing while the activity has none. The second constructor argument is ignored.
 */
package unnamed;

import android.view.View;

import com.renlarel.life.activity.contacts.AddContactsListToGroupActivity;

/**
 * Hides the big letter again.
 */
public class HideOverlayTask implements Runnable {
	private final AddContactsListToGroupActivity activity;

	public HideOverlayTask(AddContactsListToGroupActivity activity, Object unused) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (AddContactsListToGroupActivity.getOverlayText(activity) != null) {
			AddContactsListToGroupActivity.getOverlayText(activity).setVisibility(View.INVISIBLE);
		}
	}
}
