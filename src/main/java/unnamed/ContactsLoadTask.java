/*
 * Runs on a worker thread. It queries contacts for id and display name, skipping blank names, then
 * queries phone rows and attaches each number to its contact by id. The contacts are sorted by
 * first letter with "#" last, then copied into a list and a JSON array in that same order. Both go
 * to the screen's thread handler as one message, after waiting until that handler exists.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;

import com.renlarel.life.activity.contacts.ContactsListToPhoneActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the phone book off the UI thread: each contact with a name, its numbers and the first
 * letter of its name, ordered by that letter. The list goes to the screen's handler as the
 * message's obj, the same list as JSON [{id, name, letter, phone:[...]}] as its "json" data.
 */
public class ContactsLoadTask implements Runnable {

	final ContactsListToPhoneActivity activity;

	public ContactsLoadTask(ContactsListToPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List<Contact> contacts = new ArrayList<Contact>();
		JSONArray json = new JSONArray();
		try {
			ContentResolver resolver = activity.getContentResolver();
			// Keyed by contact id so that phone rows, which carry only CONTACT_ID, can find their
			// contact; the LinkedHashMap keeps query order, and the stable sort below preserves it
			// among equal letters.
			Map<String, Contact> byId = new LinkedHashMap<String, Contact>();
			Cursor people = resolver.query(ContactsContract.Contacts.CONTENT_URI,
					new String[] {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME}, null, null, null);
			while (people != null && people.moveToNext()) {
				String name = people.getString(1);
				if (name == null || name.trim().length() == 0) {
					continue;
				}
				Contact contact = new Contact();
				contact.setId(people.getString(0));
				contact.setName(name);
				contact.setContactId("0");
				contact.setLetter(StringUtils.getFirstLetter(name.trim()));
				byId.put(people.getString(0), contact);
			}
			if (people != null) {
				people.close();
			}
			Cursor phones = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[] {ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
							ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
			while (phones != null && phones.moveToNext()) {
				// Numbers belonging to contacts skipped for a blank name find no entry and are
				// dropped; a contact may collect several numbers, kept in query order.
				Contact contact = byId.get(phones.getString(0));
				if (contact != null && phones.getString(1) != null) {
					contact.getPhones().add(phones.getString(1));
				}
			}
			if (phones != null) {
				phones.close();
			}
			List<Map.Entry<String, Contact>> entries = new ArrayList<Map.Entry<String, Contact>>(byId.entrySet());
			Collections.sort(entries, new Comparator<Map.Entry<String, Contact>>() {
				@Override
				public int compare(Map.Entry<String, Contact> a, Map.Entry<String, Contact> b) {
					String la = a.getValue().getLetter();
					String lb = b.getValue().getLetter();
					// The "#" test decides the order only when exactly one of the two letters is
					// "#", and then "#" sorts last: "#" against "A" gives 1. Otherwise plain
					// string order applies, so "B" comes before "Z".
					if (la.equals("#") != lb.equals("#")) {
						return la.equals("#") ? 1 : -1;
					}
					return la.compareTo(lb);
				}
			});
			for (Map.Entry<String, Contact> entry : entries) {
				contacts.add(entry.getValue());
				JSONObject item = new JSONObject();
				item.put("id", entry.getKey());
				item.put("name", entry.getValue().getName());
				item.put("letter", entry.getValue().getLetter());
				item.put("phone", new JSONArray(entry.getValue().getPhones()));
				json.put(item);
			}
		} catch (Exception e) {
			// A failure partway through still falls through to sending whatever was built so far,
			// possibly an empty list, so the screen still receives a message and dismisses its
			// dialog.
			e.printStackTrace();
		}
		// The screen makes its handler just after starting this thread.
		Handler handler;
		while ((handler = ContactsListToPhoneActivity.getThreadHandler(activity)) == null) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// An interrupt during the 10 ms polling ends the task, and no result is delivered.
				return;
			}
		}
		// The what code is 0; the list travels as obj and the JSON string goes in the message's
		// data Bundle, which the handler reads back under "json".
		Message message = handler.obtainMessage(0, contacts);
		message.getData().putString("json", json.toString());
		handler.sendMessage(message);
	}
}
