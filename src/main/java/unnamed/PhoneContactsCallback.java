/*
 * Replaces the phone book screen's contact list with the list the server matched, clears any
 * search and attaches a fresh adapter to the list view. A refused reply is dropped without any
 * message.
 */
package unnamed;

import android.content.Context;

import com.renlarel.life.activity.contacts.ContactsListToPhoneActivity;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * judgeHasAlreadyAdd reply: data is the phone book again [{id, name, contactId, letter, phone}],
 * contactId naming the member's contact for each person already added ("0" for the others).
 */
public class PhoneContactsCallback extends BaseHttpHandler {

	final ContactsListToPhoneActivity activity;

	public PhoneContactsCallback(ContactsListToPhoneActivity activity, Context context, boolean showProgress) {
		super(context, showProgress);
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		try {
			SafeJsonObject json = new SafeJsonObject(response);
			if (!json.getBoolean("success")) {
				return;
			}
			JSONArray array = new JSONArray(json.getString("data"));
			List<Contact> contacts = new ArrayList<Contact>();
			for (int i = 0; i < array.length(); i++) {
				// Entries for which fromJson returns null are skipped rather than ending the loop.
				Contact contact = new Contact().fromJson(array.optString(i));
				if (contact != null) {
					contacts.add(contact);
				}
			}
			// The new list is stored before the search text is cleared, so anything reacting to
			// that clear reads the new contacts.
			ContactsListToPhoneActivity.setContacts(activity, contacts);
			ContactsListToPhoneActivity.setFiltering(activity, false);
			ContactsListToPhoneActivity.getSearchEditText(activity).setText("");
			PhoneBookAdapter adapter = new PhoneBookAdapter(ContactsListToPhoneActivity.getContext(activity),
					contacts);
			ContactsListToPhoneActivity.setPhoneContactsAdapter(activity, adapter);
			ContactsListToPhoneActivity.getContactsListView(activity).setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
