/*
 * Adds nothing to AddressEditClickListener; the click still hands the given holder to the form.
 */
package unnamed;

import com.renlarel.life.activity.contacts.AddMemberContactsActivity;

/**
 * The address text of a row shown for editing (same as AddressEditClickListener).
 */
public class AddressEditRowListener extends AddressEditClickListener {

	public AddressEditRowListener(AddMemberContactsActivity activity, AddressRowHolder target) {
		super(activity, target);
	}
}
