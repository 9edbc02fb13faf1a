/*
 * Handles taps on the contact chooser. A tap flips that position in ContactListAdapter's shared
 * selection map and redraws the list. It then checks whether any checked contact is not yet in the
 * group, and turns 确定 on with white text, or off with orange text.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.renlarel.life.R;
import com.renlarel.life.activity.contacts.AddContactsListToGroupActivity;

import java.util.List;

/**
 * A tapped contact is checked or unchecked; 确定 is on while some contact not already in the group
 * is checked.
 */
public class ContactItemClickListener implements AdapterView.OnItemClickListener {
	private final AddContactsListToGroupActivity activity;

	public ContactItemClickListener(AddContactsListToGroupActivity activity, Object unused) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A position missing from the map counts as unchecked, so the first tap checks it.
		ContactListAdapter.getIsSelected().put(position, !Boolean.TRUE.equals(ContactListAdapter.getIsSelected().get(position)));
		((ContactListAdapter) parent.getAdapter()).notifyDataSetChanged();
		List<MemberContact> contacts = AddContactsListToGroupActivity.getContacts(activity);
		List<String> given = AddContactsListToGroupActivity.getContactIdList(activity);
		boolean added = false;
		for (int i = 0; i < contacts.size(); i++) {
			// When the given list is null, every checked contact counts as new. For example, if
			// the group holds A and B and C is checked, 确定 turns on; if only A and B are checked,
			// it stays off.
			if (Boolean.TRUE.equals(ContactListAdapter.getIsSelected().get(i))
					&& (given == null || !given.contains(contacts.get(i).getContactId()))) {
				added = true;
			}
		}
		AddContactsListToGroupActivity.updateRightTextColor(activity,
				activity.getResources().getColor(added ? R.color.white : R.color.orange));
		AddContactsListToGroupActivity.updateRightEnabled(activity, added);
	}
}
