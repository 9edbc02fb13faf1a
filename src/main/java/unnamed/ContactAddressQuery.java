/*
 * Reads the postal addresses of one phone-book contact through the contacts ContentResolver. Each
 * row becomes a ContactItem whose name and address are the same text, with the region as the
 * province and the city as the city. queryAddresses is the same call under another name.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;

import java.util.ArrayList;
import java.util.List;

/** The postal addresses that the phone book keeps for one of its contacts. */
public class ContactAddressQuery {

	public static List<ContactItem> query(Context context, String contactId) {
		List<ContactItem> items = new ArrayList<ContactItem>();
		Cursor cursor = context.getContentResolver().query(StructuredPostal.CONTENT_URI,
				new String[] {StructuredPostal.DISPLAY_NAME, StructuredPostal.FORMATTED_ADDRESS,
						StructuredPostal.REGION, StructuredPostal.CITY, StructuredPostal.STREET},
				StructuredPostal.CONTACT_ID + " = ?", new String[] {contactId}, null);
		// The cursor's column order follows the projection: 1 is the formatted address, 2 the
		// region, 3 the city and 4 the street. A null cursor gives an empty list.
		while (cursor != null && cursor.moveToNext()) {
			ContactItem item = new ContactItem();
			String address = cursor.getString(1);
			if (address == null) {
				// Without a formatted address, the parts are joined with no separator and nulls
				// are skipped. For example, region "Guangdong", city "Shenzhen" and no street give
				// "GuangdongShenzhen". If all three are null, the result is "".
				address = join(cursor.getString(2), cursor.getString(3), cursor.getString(4));
			}
			item.setName(address);
			item.setAddress(address);
			item.setProvince(cursor.getString(2));
			item.setCity(cursor.getString(3));
			items.add(item);
		}
		// The cursor is closed only after the loop. An exception inside the loop would leave it
		// open.
		if (cursor != null) {
			cursor.close();
		}
		return items;
	}

	public static List<ContactItem> queryAddresses(Context context, String contactId) {
		return query(context, contactId);
	}

	private static String join(String... parts) {
		StringBuilder builder = new StringBuilder();
		for (String part : parts) {
			if (part != null) {
				builder.append(part);
			}
		}
		return builder.toString();
	}
}
