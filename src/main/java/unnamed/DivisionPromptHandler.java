/*
 * Handles the division-list response for SelectDivisionByAddrListActivity. It parses the response
 * as companies using the activity's company type, adds initials and sorts. It then binds a new
 * LetterIndexAdapter and shows the sidebar only for a non-empty list.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.renlarel.life.activity.SelectDivisionByAddrListActivity;

import java.util.Collections;

import org.apache.http.Header;
import org.json.JSONException;

public class DivisionPromptHandler extends BaseHttpHandler {

	final SelectDivisionByAddrListActivity activity;

	public DivisionPromptHandler(SelectDivisionByAddrListActivity activity, Context context, boolean showDialog) {
		super(context, showDialog);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {
		super.onSuccess(statusCode, headers, response);
		Logger.logNoOp(SelectDivisionByAddrListActivity.TAG, "getPromptCompForMobile###"
				+ response);
		Company company = new Company();
		// If parsing throws, setCompList is skipped and the earlier list is sorted and shown
		// again; the exception is only printed.
		try {
			SelectDivisionByAddrListActivity.setCompList(activity,
					company.parseCompanies(response, SelectDivisionByAddrListActivity.getCompTypeNum(activity)));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 根据a-z进行排序源数据
		SelectDivisionByAddrListActivity.applyInitials(activity, SelectDivisionByAddrListActivity.getCompList(activity));
		// Sorting must follow applyInitials because the comparator orders by first letter, with
		// "@" first and "#" last.
		Collections.sort(SelectDivisionByAddrListActivity.getCompList(activity), SelectDivisionByAddrListActivity.getComparator(activity));

		SelectDivisionByAddrListActivity.setAdapter(activity, new LetterIndexAdapter(activity.context, SelectDivisionByAddrListActivity.getCompList(activity)));
		SelectDivisionByAddrListActivity.getListView(activity).setAdapter(SelectDivisionByAddrListActivity.getAdapter(activity));
		// An empty result hides the sidebar, since there is no letter to jump to.
		if (SelectDivisionByAddrListActivity.getCompList(activity).size() > 0) {
			SelectDivisionByAddrListActivity.getSideBar(activity).setVisibility(View.VISIBLE);
		} else {
			SelectDivisionByAddrListActivity.getSideBar(activity).setVisibility(View.GONE);
		}
	}
}
