package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renlarel.life.R;

import java.util.HashMap;
import java.util.List;

/**
 * Rows of the group's contact chooser: a letter head where the first letter changes, the name and
 * a check box. Contacts already in the group start checked. The checked state of each position is
 * kept in the map that getIsSelected returns.
 */
public class ContactListAdapter extends BaseAdapter {
	private static HashMap<Integer, Boolean> isSelected;
	private final Context context;
	private final List<Contact2> contacts;

	public ContactListAdapter(Context context, List<Contact2> contacts, List<String> contactIdList) {
		this.context = context;
		this.contacts = contacts;
		isSelected = new HashMap<Integer, Boolean>();
		for (int i = 0; i < contacts.size(); i++) {
			isSelected.put(i, contactIdList != null && contactIdList.contains(contacts.get(i).getContactId()));
		}
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = LayoutInflater.from(context).inflate(R.layout.contact_check_item, parent, false);
		Contact2 contact = contacts.get(position);
		String letter = letterOf(contact);
		TextView letterView = (TextView) row.findViewById(R.id.contact_item_letter);
		letterView.setText(letter);
		letterView.setVisibility(position > 0 && letter.equals(letterOf(contacts.get(position - 1))) ? View.GONE
				: View.VISIBLE);
		((TextView) row.findViewById(R.id.contact_item_name)).setText(contact.getContactName());
		((CheckBox) row.findViewById(R.id.contact_item_check)).setChecked(Boolean.TRUE.equals(isSelected.get(position)));
		return row;
	}

	private static String letterOf(Contact2 contact) {
		String key = contact.getRemark();
		String letter = key == null || key.isEmpty() ? "#" : key.substring(0, 1).toUpperCase();
		return letter.matches("[A-Z]") ? letter : "#";
	}
}
