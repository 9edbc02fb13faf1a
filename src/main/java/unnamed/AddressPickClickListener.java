/*
 * Click handler for one address row; the click passes the row's holder to the form, which opens
 * the label list for it.
 */
package unnamed;

import android.view.View;

import com.renlarel.life.activity.contacts.AddMemberContactsActivity;

/**
 * The address row's label: the address label list opens for this row.
 */
public class AddressPickClickListener implements View.OnClickListener {
	private final AddMemberContactsActivity activity;
	/**
	 * Fixed at construction, so there is one listener per row.
	 */
	private final AddressRowHolder holder;

	public AddressPickClickListener(AddMemberContactsActivity activity, AddressRowHolder holder) {
		this.activity = activity;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		AddMemberContactsActivity.pickAddressLabel(activity, holder);
	}
}
