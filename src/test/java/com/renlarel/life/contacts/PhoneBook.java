/*
 * install registers the provider with Robolectric under ContactsContract.AUTHORITY. add then
 * inserts an empty raw contact to obtain an id, followed by one data row for the name and one per
 * phone and address, each tagged with that id and a MIME type. Only data rows are kept; raw
 * contacts are just counted. query chooses a MIME type from the URI and returns matching rows
 * shaped to the caller's projection, so a contact's id is always its raw contact id.
 */
package com.renlarel.life.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's contacts for tests: an in-memory provider at the contacts authority that keeps the
 * data rows inserted through ContentResolver (raw contact, then its name, phones and addresses)
 * and answers the queries of Contacts, Phone and StructuredPostal.
 */
public class PhoneBook extends ContentProvider {

	/**
	 * Data rows in insertion order; nothing ever removes them.
	 */
	private final List<ContentValues> rows = new ArrayList<ContentValues>();
	/**
	 * The last raw contact id handed out; the first id is 1.
	 */
	private long rawContacts;

	public static PhoneBook install() {
		return Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
	}

	/** Adds a person with a name, numbers and postal addresses; returns its contact id. */
	public static long add(android.content.Context context, String name, String[] phones, String... addresses) {
		// The values are empty because only the returned id is used.
		long id = ContentUris.parseId(context.getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI,
				new ContentValues()));
		put(context, id, StructuredName.CONTENT_ITEM_TYPE, StructuredName.DISPLAY_NAME, name);
		for (String phone : phones) {
			put(context, id, Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, phone);
		}
		for (String address : addresses) {
			put(context, id, StructuredPostal.CONTENT_ITEM_TYPE, StructuredPostal.FORMATTED_ADDRESS, address);
		}
		return id;
	}

	private static void put(android.content.Context context, long id, String mimeType, String key, String value) {
		ContentValues values = new ContentValues();
		values.put(ContactsContract.Data.RAW_CONTACT_ID, id);
		values.put(ContactsContract.Data.MIMETYPE, mimeType);
		values.put(key, value);
		context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		if (uri.equals(ContactsContract.RawContacts.CONTENT_URI)) {
			// Raw contacts are not stored; pre-incrementing gives ids 1, 2, 3 in order of
			// insertion.
			return ContentUris.withAppendedId(uri, ++rawContacts);
		}
		rows.add(values);
		// A data row's id is its 1-based position in rows, counted right after it is added.
		return ContentUris.withAppendedId(uri, rows.size());
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		// The cursor's columns are exactly the projection, so a projection is required.
		MatrixCursor cursor = new MatrixCursor(projection);
		boolean people = uri.equals(ContactsContract.Contacts.CONTENT_URI);
		// Any URI other than Phone or StructuredPostal, Contacts.CONTENT_URI included, selects
		// name rows, which gives one contact row per person.
		String type = uri.equals(Phone.CONTENT_URI) ? Phone.CONTENT_ITEM_TYPE
				: uri.equals(StructuredPostal.CONTENT_URI) ? StructuredPostal.CONTENT_ITEM_TYPE : StructuredName.CONTENT_ITEM_TYPE;
		for (ContentValues row : rows) {
			String contactId = row.getAsString(ContactsContract.Data.RAW_CONTACT_ID);
			if (!type.equals(row.getAsString(ContactsContract.Data.MIMETYPE))
					|| (args != null && args.length > 0 && !args[0].equals(contactId))) {
				continue;
			}
			Object[] values = new Object[projection.length];
			for (int i = 0; i < projection.length; i++) {
				String column = projection[i];
				// Both id columns return the raw contact id. DISPLAY_NAME on the contacts URI
				// reads the stored structured name, and any other column is read by name, giving
				// null when the row lacks it.
				values[i] = column.equals(ContactsContract.Contacts._ID) || column.equals(ContactsContract.Data.CONTACT_ID)
						? contactId : column.equals(ContactsContract.Contacts.DISPLAY_NAME) && people
						? row.getAsString(StructuredName.DISPLAY_NAME) : row.getAsString(column);
			}
			cursor.addRow(values);
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		// Deletes and updates change nothing, so rows stay for the lifetime of the provider.
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
