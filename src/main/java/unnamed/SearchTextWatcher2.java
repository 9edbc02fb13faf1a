package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.renlarel.life.activity.contacts.SelectContactsAddressActivity;

/** Typing a detail address, once an area is chosen, asks for matching streets of that area. */
public class SearchTextWatcher2 implements TextWatcher {

	final SelectContactsAddressActivity activity;

	public SearchTextWatcher2(SelectContactsAddressActivity activity) {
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
		String areaId = SelectContactsAddressActivity.getSendAddrId(activity);
		if (s.length() > 0 && areaId.length() > 0) {
			SelectContactsAddressActivity.loadAddressList(activity, areaId, s.toString());
		}
	}
}
