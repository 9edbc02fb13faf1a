/*
 * Scrolls the division list to the first row of the touched sidebar letter. The null check ignores
 * touches made before any response has built an adapter, and -1 leaves the list where it is.
 */
package unnamed;

import com.renlarel.life.activity.SelectDivisionByAddrListActivity;

public class DivisionSideBarListener implements SideBarListener {

	final SelectDivisionByAddrListActivity activity;

	public DivisionSideBarListener(SelectDivisionByAddrListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLetterSelected(String s) {
		// 该字母首次出现的位置
		if(SelectDivisionByAddrListActivity.getAdapter(activity) != null) {
			int position = SelectDivisionByAddrListActivity.getAdapter(activity).getPositionForSection(
					s.charAt(0));
			if (position != -1) {
				SelectDivisionByAddrListActivity.getListView(activity).setSelection(position);
			}
		}
	}
	
}
