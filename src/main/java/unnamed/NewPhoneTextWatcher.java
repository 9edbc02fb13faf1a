/*
 * Same handling as NameTextWatcher: any change re-checks the save button.
 */
package unnamed;

import com.renlarel.life.activity.contacts.AddMemberContactsActivity;

/**
 * A change of a new phone row's number re-checks whether the form can be saved.
 */
public class NewPhoneTextWatcher extends NameTextWatcher {

	public NewPhoneTextWatcher(AddMemberContactsActivity activity) {
		super(activity);
	}
}
