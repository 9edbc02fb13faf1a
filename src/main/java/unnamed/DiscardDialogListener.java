/*
 * Adds nothing to ExitDialogListener; the contact form inherits that class's handling unchanged.
 */
package unnamed;

import com.renlarel.life.activity.contacts.AddMemberContactsActivity;

/**
 * Leaving the contact form with changes, confirmed: the form closes unsaved.
 */
public class DiscardDialogListener extends ExitDialogListener {

	public DiscardDialogListener(AddMemberContactsActivity activity) {
		super(activity);
	}
}
