/*
 * Runs on the main looper and rebuilds the order list whenever either part finishes parsing. It
 * merges the activity's broadcast list with its task list, each sorted by creation time with the
 * newest first. It then sets a new OrderListAdapter and toggles the empty view.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.renlarel.life.activity.send.CallCourierListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Message 0 (broadcasts parsed) or 1 (tasks parsed): the list shows the broadcasts, then the
 * tasks, each part newest first; with neither, the empty view shows.
 */
public class CourierListHandler extends Handler {
	final CallCourierListActivity activity;

	public CourierListHandler(CallCourierListActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Other message codes are ignored and leave the list as it was.
		if (msg.what != 0 && msg.what != 1) {
			return;
		}
		List<ExpressOrder> list = new ArrayList<ExpressOrder>();
		list.addAll(newestFirst(CallCourierListActivity.getBroadcastList(activity)));
		list.addAll(newestFirst(CallCourierListActivity.getTaskList(activity)));
		CallCourierListActivity.setDisplayList(activity, list);
		CallCourierListActivity.getListView(activity).setAdapter(
				CallCourierListActivity.setAdapter(activity, new OrderListAdapter(activity, list)));
		CallCourierListActivity.getEmptyLayout(activity).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
	}

	private static List<ExpressOrder> newestFirst(List<ExpressOrder> orders) {
		// Sorts a copy, so the activity's own lists keep their order; creation times 100, 300, 200
		// come out as 300, 200, 100.
		List<ExpressOrder> sorted = new ArrayList<ExpressOrder>(orders);
		java.util.Collections.sort(sorted, (a, b) -> Long.compare(b.getCreateTime(), a.getCreateTime()));
		return sorted;
	}
}
