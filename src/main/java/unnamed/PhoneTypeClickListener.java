/*
 * Reuses PhonePickClickListener as it is for a phone book row; the holder names the row.
 */
package unnamed;

import com.renlarel.life.activity.contacts.AddMemberContactsActivity;

/**
 * The phone label of a row from the phone book (same as PhonePickClickListener).
 */
public class PhoneTypeClickListener extends PhonePickClickListener {

	public PhoneTypeClickListener(AddMemberContactsActivity activity, PhoneRowHolder target) {
		super(activity, target);
	}
}
