/*
 * Re-filters the contacts after every edit and installs a new adapter over the result.
 */
package unnamed;

import android.text.Editable;

import com.renlarel.life.activity.contacts.ContactsListToMemberActivity;

import java.util.List;
import java.util.Locale;

/**
 * Search on the contacts list: contacts whose name contains the text, or whose pinyin key starts
 * with it, are shown; an empty text shows them all.
 */
public class SearchTextWatcher extends AfterTextWatcher {

	final ContactsListToMemberActivity activity;

	public SearchTextWatcher(ContactsListToMemberActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void afterTextChanged(Editable s) {
		List<MemberContact> members = ContactsListToMemberActivity.getMembers(activity);
		List<MemberContact> filtered = ContactsListToMemberActivity.getFilteredMembers(activity);
		String text = s.toString().trim();
		List<MemberContact> shown = members;
		if (text.length() > 0 && members != null) {
			// The activity's filtered list is cleared and refilled in place, so it holds the last
			// search's matches.
			filtered.clear();
			// The name test uses the typed text as it is, while the pinyin key is matched against
			// its upper-case form, so "zh" finds a key starting with "ZH".
			String key = text.toUpperCase(Locale.ROOT);
			for (MemberContact member : members) {
				String name = member.getContactName() == null ? "" : member.getContactName();
				String remark = member.getRemark() == null ? "" : member.getRemark();
				if (name.contains(text) || remark.startsWith(key)) {
					filtered.add(member);
				}
			}
			shown = filtered;
		}
		// A fresh CourierListAdapter is built and stored on every change, rather than the old one
		// being refreshed.
		CourierListAdapter adapter = new CourierListAdapter(ContactsListToMemberActivity.getContext(activity),
				shown, false);
		ContactsListToMemberActivity.setMembersAdapter(activity, adapter);
		ContactsListToMemberActivity.getContactsListView(activity).setAdapter(adapter);
	}
}
