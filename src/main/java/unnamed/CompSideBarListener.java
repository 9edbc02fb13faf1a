/*
 * Scrolls the company list to the first row of the touched sidebar letter. The null check skips
 * touches made before a response has built an adapter, and -1 means no row has that letter.
 */
package unnamed;

import com.renlarel.life.activity.SelectCompByAddrListActivity;

public class CompSideBarListener implements SideBarListener {

	final SelectCompByAddrListActivity activity;

	public CompSideBarListener(SelectCompByAddrListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLetterSelected(String s) {
		// 该字母首次出现的位置
		if(SelectCompByAddrListActivity.getAdapter(activity) != null) {
			int position = SelectCompByAddrListActivity.getAdapter(activity).getPositionForSection(
					s.charAt(0));
			if (position != -1) {
				SelectCompByAddrListActivity.getListView(activity).setSelection(position);
			}
		}
	}
}
