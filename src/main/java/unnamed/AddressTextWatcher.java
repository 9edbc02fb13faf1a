package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.renlarel.life.activity.contacts.SelectContactsAddressActivity;

/** 完成 follows what the address and detail fields hold. */
public class AddressTextWatcher implements TextWatcher {

	final SelectContactsAddressActivity activity;

	public AddressTextWatcher(SelectContactsAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		SelectContactsAddressActivity.updateConfirmButton(activity);
	}
}
