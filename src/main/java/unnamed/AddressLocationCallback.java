/*
 * Answers a location fix by asking the server, through the address screen, for the area and street
 * at that spot.
 */
package unnamed;

import com.renlarel.life.activity.contacts.SelectContactsAddressActivity;

/** The position found for the address screen is matched to an area and street by the server. */
public class AddressLocationCallback implements LocationCallback {

	final SelectContactsAddressActivity activity;

	public AddressLocationCallback(SelectContactsAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocation(double latitude, double longitude) {
		// Cleared first so that later fixes start no further request; one fix gives one lookup.
		LocationHelper.listener = null;
		SelectContactsAddressActivity.requestLocatedAddress(activity, String.valueOf(latitude), String.valueOf(longitude));
	}
}
