/*
 * Draws phone book contacts from the base adapter's items list. Each row shows a letter header
 * only when its letter differs from the row above.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlarel.life.R;

import java.util.List;

/**
 * Rows of the phone book: a letter header where the letter changes, the name, its numbers and
 * whether the person is already one of the member's contacts.
 */
public class PhoneBookAdapter extends BaseListAdapter<Contact> {

	public PhoneBookAdapter(Context context, List<Contact> contacts) {
		super(context, contacts);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.phone_contacts_item, parent, false);
		}
		Contact contact = items.get(position);
		TextView letter = (TextView) convertView.findViewById(R.id.firstLetter);
		TextView name = (TextView) convertView.findViewById(R.id.phone_contact_name);
		TextView phones = (TextView) convertView.findViewById(R.id.phone_contact_phones);
		TextView added = (TextView) convertView.findViewById(R.id.phone_contact_added);
		// Example: letters A, A, B show headers at rows 0 and 2 only. The list must be grouped by
		// letter, or headers repeat.
		boolean header = position == 0 || !items.get(position - 1).getLetter().equals(contact.getLetter());
		letter.setVisibility(header ? View.VISIBLE : View.GONE);
		// Set even when hidden, so a recycled view always carries this row's letter.
		letter.setText(contact.getLetter());
		name.setText(contact.getName());
		phones.setText(android.text.TextUtils.join("  ", contact.getPhones()));
		// Each visibility state is set explicitly because a reused view keeps the previous row's
		// settings.
		added.setVisibility(contact.isRegistered() ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
