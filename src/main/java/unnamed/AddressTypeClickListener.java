/*
 * Adds nothing to AddressPickClickListener; the click still opens the label list for the given
 * holder.
 */
package unnamed;

import com.renlarel.life.activity.contacts.AddMemberContactsActivity;

/**
 * The address label of a row shown for editing (same as AddressPickClickListener).
 */
public class AddressTypeClickListener extends AddressPickClickListener {

	public AddressTypeClickListener(AddMemberContactsActivity activity, AddressRowHolder target) {
		super(activity, target);
	}
}
