/*
 * Sorts contacts by remark in String order, so uppercase letters come before lowercase. A null
 * remark on either side throws NullPointerException. The constructor's arguments are ignored.
 */
package unnamed;

import com.renlarel.life.activity.contacts.AddContactsListToGroupActivity;

import java.util.Comparator;

/**
 * Orders contacts by their sort key (the pinyin spelling kept in remark).
 */
public class ContactComparator implements Comparator<MemberContact> {

	public ContactComparator(AddContactsListToGroupActivity activity, Object unused) {
	}

	@Override
	public int compare(MemberContact a, MemberContact b) {
		return a.getRemark().compareTo(b.getRemark());
	}
}
