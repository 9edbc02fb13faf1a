package unnamed;

import android.text.TextUtils;

import com.renlarel.life.activity.SelectCompByAddrListActivity;

import java.util.Comparator;

/**
 * 公司排序（根据a-z）
 * 
 */
public class CompComparator implements Comparator {

	final SelectCompByAddrListActivity activity;

	public CompComparator(SelectCompByAddrListActivity activity) {
		this.activity = activity;
	}

	/**
	 * "@" sorts first and "#" last; all others go by string order, and equal letters are equal. An
	 * empty first letter is only logged, and a null one still fails at equals.
	 */
	public int compareCompanies(final Company o1, final Company o2) {
		if(TextUtils.isEmpty(o1.getFirstLetter()) || TextUtils.isEmpty(o2.getFirstLetter())) {
			Logger.logInfoWithCaller("E: SortLetters is null");
		}
		if (o1.getFirstLetter().equals(o2.getFirstLetter())) {
			return 0;
		} else if (o1.getFirstLetter().equals("@") || o2.getFirstLetter().equals("#")) {
			return -1;
		} else if (o1.getFirstLetter().equals("#") || o2.getFirstLetter().equals("@")) {
			return 1;
		} else {
			return o1.getFirstLetter().compareTo(o2.getFirstLetter());
		}
	}

	@Override
	public int compare(Object object1, Object object2) {
		return compareCompanies((Company) object1, (Company) object2);
	}
}
