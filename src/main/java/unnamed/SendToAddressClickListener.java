/*
 * Turns a tap on a row of the address dialog into a send form prefilled with that address.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renlarel.life.activity.BaseActivity;
import com.renlarel.life.activity.contacts.MemberContactDetailsActivity;
import com.renlarel.life.activity.send.SendExpressActivity;

import java.util.List;

/**
 * The contact's address chosen in the details' dialog opens the send form with it as the
 * receiver's address, under the names the details screen uses for a contact without addresses.
 */
public class SendToAddressClickListener implements AdapterView.OnItemClickListener {

	final MemberContactDetailsActivity activity;
	final List<ContactAddress> addresses;
	final Dialog dialog;

	public SendToAddressClickListener(MemberContactDetailsActivity activity, List<ContactAddress> addresses,
			Dialog dialog) {
		this.activity = activity;
		this.addresses = addresses;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the list given at construction, so it must be the same list, in the
		// same order, as the dialog's rows.
		ContactAddress address = addresses.get(position);
		// The dialog is closed before the new screen opens.
		dialog.dismiss();
		Intent intent = new Intent(activity, SendExpressActivity.class);
		intent.putExtra("recAddrId", address.getAddressId());
		// City and street are joined with no separator into one text.
		intent.putExtra("recAddress", address.getCityName() + address.getStreetName());
		BaseActivity.openActivity(activity, intent);
	}
}
