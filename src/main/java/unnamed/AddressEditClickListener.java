/*
 * Click handler for one address row; the click passes the row's holder to the form, which opens
 * the address screen with it.
 */
package unnamed;

import android.view.View;

import com.renlarel.life.activity.contacts.AddMemberContactsActivity;

/**
 * The address row's text: the address screen opens on this address to change it.
 */
public class AddressEditClickListener implements View.OnClickListener {
	private final AddMemberContactsActivity activity;
	/**
	 * Fixed when the listener is made, so there is one listener per row.
	 */
	private final AddressRowHolder holder;

	public AddressEditClickListener(AddMemberContactsActivity activity, AddressRowHolder holder) {
		this.activity = activity;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		AddMemberContactsActivity.editAddress(activity, holder);
	}
}
