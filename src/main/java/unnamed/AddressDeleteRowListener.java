/*
 * Subclass with no behaviour of its own; the click still removes the given row through the parent.
 */
package unnamed;

import android.widget.LinearLayout;

import com.renlarel.life.activity.contacts.AddMemberContactsActivity;

/**
 * The address row's icon on a row shown for editing (same as AddressDeleteClickListener).
 */
public class AddressDeleteRowListener extends AddressDeleteClickListener {

	public AddressDeleteRowListener(AddMemberContactsActivity activity, LinearLayout target) {
		super(activity, target);
	}
}
