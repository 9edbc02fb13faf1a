/*
 * Scrolls the address list to the first row in the touched sidebar letter's section; -1 means no
 * row has that letter, so the list stays put.
 */
package unnamed;

import com.renlarel.life.activity.SelectAddressListActivity;

public class AddressSideBarListener implements SideBarListener {

	final SelectAddressListActivity activity;

	public AddressSideBarListener(SelectAddressListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLetterSelected(String s) {
		int position = SelectAddressListActivity.getAdapter(activity).getPositionForSection(
				s.charAt(0));
		if (position != -1) {
			SelectAddressListActivity.getListView(activity).setSelection(position);
		}
	}
}
