/*
 * Rebuilds the phone book adapter on every search edit, over all contacts or over the activity's
 * filtered list. It flags the activity as filtering while any text is present.
 */
package unnamed;

import android.text.Editable;

import com.renlarel.life.activity.contacts.ContactsListToPhoneActivity;

import java.util.List;

/** Search in the phone book by name or number; an empty text shows everyone again. */
public class PhoneSearchWatcher extends AfterTextWatcher {

	final ContactsListToPhoneActivity activity;

	public PhoneSearchWatcher(ContactsListToPhoneActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString().trim();
		List<Contact> contacts = ContactsListToPhoneActivity.getContacts(activity);
		List<Contact> shown = contacts;
		ContactsListToPhoneActivity.setFiltering(activity, text.length() > 0);
		if (text.length() > 0) {
			// The activity's filtered list is cleared and refilled each time, so it holds only the
			// latest matches.
			List<Contact> filtered = ContactsListToPhoneActivity.getFilteredContacts(activity);
			filtered.clear();
			for (Contact contact : contacts) {
				// These are plain, case-sensitive substring tests; for example, "12" matches any
				// number containing 12 anywhere.
				boolean match = contact.getName().contains(text);
				for (String phone : contact.getPhones()) {
					match = match || phone.contains(text);
				}
				if (match) {
					filtered.add(contact);
				}
			}
			shown = filtered;
		}
		// A new adapter is made on every edit rather than updating the old one.
		PhoneBookAdapter adapter = new PhoneBookAdapter(ContactsListToPhoneActivity.getContext(activity), shown);
		ContactsListToPhoneActivity.setPhoneContactsAdapter(activity, adapter);
		ContactsListToPhoneActivity.getContactsListView(activity).setAdapter(adapter);
	}
}
