/*
 * Builds the rows of the group's contact chooser. Each row shows a letter head, the name and a
 * check box. The selection map is static and replaced by each new adapter, and
 * ContactItemClickListener flips its entries by position. The letter heads only group correctly
 * when the list is already sorted by remark, as ContactComparator sorts it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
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
public class ContactListAdapter extends BaseListAdapter<MemberContact> {
	private static HashMap<Integer, Boolean> isSelected;

	public ContactListAdapter(Context context, List<MemberContact> contacts, List<String> contactIdList) {
		super(context, contacts);
		isSelected = new HashMap<Integer, Boolean>();
		for (int i = 0; i < items.size(); i++) {
			// Positions are keyed by index, so the map matches only this list order. Contacts
			// whose id is already in the group start checked.
			isSelected.put(i, contactIdList != null && contactIdList.contains(items.get(i).getContactId()));
		}
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call.
		View row = inflater.inflate(R.layout.contact_check_item, parent, false);
		MemberContact contact = items.get(position);
		String letter = letterOf(contact);
		TextView letterView = (TextView) row.findViewById(R.id.contact_item_letter);
		letterView.setText(letter);
		// The head is hidden when the previous row has the same letter. For example, "li" followed
		// by "liu" shows "L" only once.
		letterView.setVisibility(position > 0 && letter.equals(letterOf(items.get(position - 1))) ? View.GONE
				: View.VISIBLE);
		((TextView) row.findViewById(R.id.contact_item_name)).setText(contact.getContactName());
		((CheckBox) row.findViewById(R.id.contact_item_check)).setChecked(Boolean.TRUE.equals(isSelected.get(position)));
		return row;
	}

	private static String letterOf(MemberContact contact) {
		String key = contact.getRemark();
		String letter = key == null || key.isEmpty() ? "#" : key.substring(0, 1).toUpperCase();
		// Anything that isn't A–Z after upper-casing becomes "#". For example, "zhang" gives "Z",
		// while "3a", a Chinese character, empty or null gives "#".
		return letter.matches("[A-Z]") ? letter : "#";
	}
}
