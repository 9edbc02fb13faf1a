/*
 * Handles the company-list response for SelectCompByAddrListActivity. It parses the JSON into
 * compList using the activity's company type, adds initials and sorts by the activity's
 * comparator. It then binds a new LetterIndexAdapter and shows the sidebar only when the list is
 * non-empty.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.renlarel.life.activity.SelectCompByAddrListActivity;

import java.util.Collections;

import org.apache.http.Header;
import org.json.JSONException;

public class CompPromptHandler extends BaseHttpHandler {

	final SelectCompByAddrListActivity activity;

	public CompPromptHandler(SelectCompByAddrListActivity activity, Context context, boolean blockInput) {
		super(context, blockInput);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {
		super.onSuccess(statusCode, headers, response);
		Logger.logNoOp(SelectCompByAddrListActivity.TAG, "getPromptCompForMobile###"
				+ response);
		Company company = new Company();
		// On a JSON error the exception is only printed and compList keeps its earlier contents,
		// which the steps below still sort and show.
		try {
			activity.compList = company.parseCompanies(response, SelectCompByAddrListActivity.getCompTypeNum(activity));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 根据a-z进行排序源数据
		SelectCompByAddrListActivity.applyInitials(activity, activity.compList);
		// Sorting must follow applyInitials because the comparator orders by first letter.
		Collections.sort(activity.compList, SelectCompByAddrListActivity.getComparator(activity));
		SelectCompByAddrListActivity.setAdapter(activity, new LetterIndexAdapter(activity.context, activity.compList));
		SelectCompByAddrListActivity.getListView(activity).setAdapter(SelectCompByAddrListActivity.getAdapter(activity));
		if (activity.compList.size() > 0) {
			SelectCompByAddrListActivity.getSideBar(activity).setVisibility(View.VISIBLE);
		} else {
			SelectCompByAddrListActivity.getSideBar(activity).setVisibility(View.GONE);
		}

	}
}
