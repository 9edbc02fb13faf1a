/*
 * Item-click handler of the address picker dialog. The chosen address, together with the contact's
 * phone and name, becomes this screen's result, and the screen finishes.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renlarel.life.activity.contacts.ContactsListToMemberActivity;

import java.util.List;

/**
 * The address chosen in the picker dialog goes back to the address screen with the contact's
 * name and phone.
 */
public class AddressPickItemListener implements AdapterView.OnItemClickListener {

	final ContactsListToMemberActivity activity;
	final List<? extends ContactAddress> addresses;
	final MemberContact member;
	final Dialog dialog;

	public AddressPickItemListener(ContactsListToMemberActivity activity, List<? extends ContactAddress> addresses,
			MemberContact member, Dialog dialog) {
		this.activity = activity;
		this.addresses = addresses;
		this.member = member;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes addresses directly, so the dialog must list them in the same order.
		ContactAddress address = addresses.get(position);
		Intent intent = new Intent();
		intent.putExtra("id", address.getAddressId());
		intent.putExtra("addrName", address.getCityName());
		intent.putExtra("streetName", address.getStreetName());
		intent.putExtra("contactPhone", member.getContactPhone());
		intent.putExtra("contactName", member.getContactName());
		// Dismissed before finish so that the dialog does not outlive the activity's window.
		dialog.dismiss();
		// RESULT_OK and the intent go back to the screen that started this one for a result.
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
