/*
 * Holds one phone row and, when clicked, asks the activity to drop it.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.renlarel.life.activity.contacts.AddMemberContactsActivity;

/**
 * The phone row's icon: the row leaves the form.
 */
public class RemovePhoneRowListener implements View.OnClickListener {
	private final AddMemberContactsActivity activity;
	private final LinearLayout row;

	public RemovePhoneRowListener(AddMemberContactsActivity activity, LinearLayout row) {
		this.activity = activity;
		this.row = row;
	}

	@Override
	public void onClick(View v) {
		// Removal goes through the activity's static removePhoneRow with the row captured at
		// construction, not the clicked view v.
		AddMemberContactsActivity.removePhoneRow(activity, row);
	}
}
