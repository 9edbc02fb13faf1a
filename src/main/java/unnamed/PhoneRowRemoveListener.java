/*
 * Reuses RemovePhoneRowListener unchanged for phone book rows, passing the activity and target
 * layout straight to it.
 */
package unnamed;

import android.widget.LinearLayout;

import com.renlarel.life.activity.contacts.AddMemberContactsActivity;

/**
 * The phone row's icon on a row from the phone book (same as RemovePhoneRowListener).
 */
public class PhoneRowRemoveListener extends RemovePhoneRowListener {

	public PhoneRowRemoveListener(AddMemberContactsActivity activity, LinearLayout target) {
		super(activity, target);
	}
}
