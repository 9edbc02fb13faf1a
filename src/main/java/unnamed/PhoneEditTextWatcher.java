/*
 * Applies NameTextWatcher's save check to a phone field; the phone argument is not kept.
 */
package unnamed;

import com.renlarel.life.activity.contacts.AddMemberContactsActivity;

/**
 * A change of a shown phone's number re-checks whether the form can be saved.
 */
public class PhoneEditTextWatcher extends NameTextWatcher {

	public PhoneEditTextWatcher(AddMemberContactsActivity activity, ContactPhone phone) {
		super(activity);
	}
}
