package unnamed;

import com.renlarel.life.activity.contacts.AddContactsListToGroupActivity;

import java.util.Comparator;

/**
 * Orders contacts by their sort key (the pinyin spelling kept in remark).
 */
public class ContactComparator implements Comparator<Contact2> {

	public ContactComparator(AddContactsListToGroupActivity activity, Object unused) {
	}

	@Override
	public int compare(Contact2 a, Contact2 b) {
		return a.getRemark().compareTo(b.getRemark());
	}
}
