/*
 * Reacts after each edit of the address field: it reads the chosen area id from the activity and,
 * when both values qualify, calls the activity's address loader.
 */
package unnamed;

import android.text.Editable;

import com.renlarel.life.activity.contacts.SelectContactsAddressActivity;

/** Typing a detail address, once an area is chosen, asks for matching streets of that area. */
public class StreetSearchWatcher extends AfterTextWatcher {

	final SelectContactsAddressActivity activity;

	public StreetSearchWatcher(SelectContactsAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String areaId = SelectContactsAddressActivity.getSendAddrId(activity);
		// A cleared field or an empty area id sends no request. getSendAddrId must not return
		// null, because length() is called on its result.
		if (s.length() > 0 && areaId.length() > 0) {
			SelectContactsAddressActivity.loadAddressList(activity, areaId, s.toString());
		}
	}
}
