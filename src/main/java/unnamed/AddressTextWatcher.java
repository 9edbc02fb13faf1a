/*
 * Text watcher for the address screen's fields. After every edit it calls the screen's
 * updateConfirmButton, so the confirm state follows each keystroke.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.renlarel.life.activity.contacts.SelectContactsAddressActivity;

/** 完成 follows what the address and detail fields hold. */
public class AddressTextWatcher extends AfterTextWatcher {

	final SelectContactsAddressActivity activity;

	public AddressTextWatcher(SelectContactsAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		SelectContactsAddressActivity.updateConfirmButton(activity);
	}
}
