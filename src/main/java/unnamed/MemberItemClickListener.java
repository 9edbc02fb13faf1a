/*
 * Handles a tap on a contact row. In address-picking mode it asks for the contact's addresses;
 * otherwise it opens the details screen for the contact's id.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renlarel.life.activity.BaseActivity;
import com.renlarel.life.activity.contacts.ContactsListToMemberActivity;
import com.renlarel.life.activity.contacts.MemberContactDetailsActivity;

/**
 * A contact row: in address-picking mode its addresses are fetched for the picker, otherwise its
 * details open. The list's header takes position 0, so the row's contact comes from the list view.
 */
public class MemberItemClickListener implements AdapterView.OnItemClickListener {

	final ContactsListToMemberActivity activity;

	/**
	 * The second argument is not kept or read.
	 */
	public MemberItemClickListener(ContactsListToMemberActivity activity, Object unused) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Read from the list view, not the activity's list, so the header offset is already taken
		// into account.
		MemberContact member = (MemberContact) parent.getItemAtPosition(position);
		if (ContactsListToMemberActivity.isPickingAddress(activity)) {
			ContactsListToMemberActivity.callQueryMemberDetail(activity, member);
		} else {
			Intent intent = new Intent(ContactsListToMemberActivity.getContext(activity),
					MemberContactDetailsActivity.class);
			// Details are looked up by contact id under the "cid" extra.
			intent.putExtra("cid", member.getContactId());
			BaseActivity.launchActivity(activity, intent);
		}
	}
}
