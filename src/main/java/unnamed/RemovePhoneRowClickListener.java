/*
 * A subclass that adds nothing: clicking removes the row given at construction through
 * RemovePhoneRowListener's onClick.
 */
package unnamed;

import android.widget.LinearLayout;

import com.renlarel.life.activity.contacts.AddMemberContactsActivity;

/**
 * The phone row's icon on a row shown for editing (same as RemovePhoneRowListener).
 */
public class RemovePhoneRowClickListener extends RemovePhoneRowListener {

	public RemovePhoneRowClickListener(AddMemberContactsActivity activity, LinearLayout target) {
		super(activity, target);
	}
}
