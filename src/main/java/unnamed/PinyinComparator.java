/*
 * Sorts contacts by their remark text, putting those that begin with an uppercase A to Z ahead of
 * the rest.
 */
package unnamed;

import com.renlarel.life.activity.contacts.ContactsListToMemberActivity;

import java.util.Comparator;

/**
 * Orders member contacts by the pinyin key that the list keeps in each remark; keys that start
 * with no letter go last.
 */
public class PinyinComparator implements Comparator<MemberContact> {

	final ContactsListToMemberActivity activity;

	public PinyinComparator(ContactsListToMemberActivity activity, Object unused) {
		this.activity = activity;
	}

	@Override
	public int compare(MemberContact a, MemberContact b) {
		boolean aLetter = a.getRemark().matches("^[A-Z].*");
		boolean bLetter = b.getRemark().matches("^[A-Z].*");
		if (aLetter != bLetter) {
			return aLetter ? -1 : 1;
		}
		// Example: "B" against "#" gives -1, and "a" counts as no letter. Two remarks of the same
		// kind compare by String.compareTo.
		return a.getRemark().compareTo(b.getRemark());
	}
}
