/*
 * Fills the suggestion list under the address screen's detail field from a server reply; a refused
 * or unreadable reply changes nothing.
 */
package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.renlarel.life.activity.contacts.SelectContactsAddressActivity;

import org.json.JSONArray;

import java.util.List;

/** queryRelevantAddressList reply: data is [{name}], the streets shown under the detail field. */
public class AddressListCallback extends BaseHttpHandler {

	final SelectContactsAddressActivity activity;
	/** The list made for this request; a reply that comes after a newer request is dropped. */
	final List<AddressItem> items;

	@SuppressWarnings("unchecked")
	public AddressListCallback(SelectContactsAddressActivity activity, Context context, boolean showProgress) {
		super(context, showProgress);
		this.activity = activity;
		// Captured now so that onResponse can tell whether the screen has since made a new list
		// for a newer request.
		this.items = SelectContactsAddressActivity.getAddressItems(activity);
	}

	@Override
	public void onResponse(String response) {
		try {
			SafeJsonObject json = new SafeJsonObject(response);
			// Compares identity, not equality: a reply to an older request finds a different list
			// on the screen and returns.
			if (!json.getBoolean("success") || items != SelectContactsAddressActivity.getAddressItems(activity)) {
				return;
			}
			JSONArray array = new JSONArray(json.getString("data"));
			for (int i = 0; i < array.length(); i++) {
				// Names are appended to the captured list, and then a new adapter over that list
				// replaces the old one.
				items.add(new AddressItem(new SafeJsonObject(array.optString(i)).getString("name")));
			}
			SelectContactsAddressActivity.getAddressList(activity).setAdapter(new ArrayAdapter<AddressItem>(
					activity, android.R.layout.simple_list_item_1, items));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
