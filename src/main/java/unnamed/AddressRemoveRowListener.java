package unnamed;

import com.renlarel.life.activity.contacts.AddMemberContactsActivity;

/**
 * The address text of a row shown for editing (same as AddressRemoveClickListener).
 */
public class AddressRemoveRowListener extends AddressRemoveClickListener {

	public AddressRemoveRowListener(AddMemberContactsActivity activity, AddressRowHolder target) {
		super(activity, target);
	}
}
