/*
 * Scrolls the net list to the first row of the touched sidebar letter. The adapter is used without
 * a null check, so it must exist before any touch; -1 leaves the list still.
 */
package unnamed;

import com.renlarel.life.activity.SelectNetListActivity;

public class NetSideBarListener implements SideBarListener {

	final SelectNetListActivity activity;

	public NetSideBarListener(SelectNetListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLetterSelected(String s) {
		int position = SelectNetListActivity.getAdapter(activity)
				.getPositionForSection(s.charAt(0));// 该字母首次出现的位置
		if (position != -1) {
			SelectNetListActivity.getListView(activity).setSelection(position);
		}
	}
}
