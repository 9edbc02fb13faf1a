/*
 * Same handling as PhonePickClickListener, for the given phone row.
 */
package unnamed;

import com.renlarel.life.activity.contacts.AddMemberContactsActivity;

/**
 * The phone label of a newly added row (same as PhonePickClickListener).
 */
public class NewPhoneTypeClickListener extends PhonePickClickListener {

	public NewPhoneTypeClickListener(AddMemberContactsActivity activity, PhoneRowHolder target) {
		super(activity, target);
	}
}
