package unnamed;

import android.text.TextUtils;

import com.renlarel.life.activity.SelectAddressListActivity;

import java.util.Comparator;

/**
 * 地址排序
 * 
 */
public class AddressComparator implements Comparator {

	final SelectAddressListActivity activity;

	public AddressComparator(SelectAddressListActivity activity) {
		this.activity = activity;
	}

	/**
	 * "@" sorts first and "#" last; all others go by string order, and equal values are equal. If
	 * either value is empty, this logs, and an empty value sorts before a non-empty one.
	 */
	public int compareAddresses(final DicAddress o1, final DicAddress o2) {
		if (!TextUtils.isEmpty(o1.getPendingValue())
				&& !TextUtils.isEmpty(o2.getPendingValue())) {
			if (o1.getPendingValue().equals(o2.getPendingValue())) {
				return 0;
			} else if (o1.getPendingValue().equals("@") || o2.getPendingValue().equals("#")) {
				return -1;
			} else if (o1.getPendingValue().equals("#") || o2.getPendingValue().equals("@")) {
				return 1;
			} else {
				return o1.getPendingValue().compareTo(o2.getPendingValue());
			}
		} else {
			Logger.logInfoWithCaller("o1 or o2 value is null in " + getClass().getSimpleName());
		}
		return Boolean.compare(!TextUtils.isEmpty(o1.getPendingValue()), !TextUtils.isEmpty(o2.getPendingValue()));

	}

	@Override
	public int compare(Object object1, Object object2) {
		return compareAddresses((DicAddress) object1, (DicAddress) object2);
	}
}
