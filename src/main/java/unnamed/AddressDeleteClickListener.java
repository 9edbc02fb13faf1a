/*
 * Click handler bound to one address row of the contact form; a click asks the form to take that
 * row out.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.renlarel.life.activity.contacts.AddMemberContactsActivity;

/**
 * The address row's icon: the row leaves the form.
 */
public class AddressDeleteClickListener implements View.OnClickListener {
	private final AddMemberContactsActivity activity;
	/**
	 * Fixed at construction, so every row needs its own listener.
	 */
	private final LinearLayout row;

	public AddressDeleteClickListener(AddMemberContactsActivity activity, LinearLayout row) {
		this.activity = activity;
		this.row = row;
	}

	@Override
	public void onClick(View v) {
		AddMemberContactsActivity.removeAddressRow(activity, row);
	}
}
