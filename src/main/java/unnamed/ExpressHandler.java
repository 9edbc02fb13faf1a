/*
 * Rebuilds the query screen's parcel list when message 0 arrives; other codes are ignored. The
 * recent list is refilled from the waybill store, and a new PackageListAdapter is built over the
 * recent, subscribed and getOkdiExpresses lists. The handler stores the adapter on the activity,
 * sets it on the list view, and then applies the saved expanded flags so each group's open state
 * survives the rebuild.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ExpandableListView;

import com.renlarel.life.activity.query.QueryExpressActivity;

import java.util.List;

/**
 * Message 0 reloads the parcels looked up on this device (member id 1) and shows them with the
 * member's parcels from the server; only a logged-in member sees those two groups.
 */
public class ExpressHandler extends Handler {

	/** The member id under which the tracking detail keeps the numbers looked up by hand. */
	static final String LOOKED_UP = "1";

	final QueryExpressActivity activity;

	public ExpressHandler(QueryExpressActivity activity) {
		// Bound to the main looper, so messages sent from any thread touch the views on the UI
		// thread.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 0) {
			return;
		}
		List<ExpressPackage> recent = QueryExpressActivity.getRecentExpresses(activity);
		// The same list object is handed to the adapter, so it is cleared first to avoid
		// duplicates after repeated reloads.
		recent.clear();
		recent.addAll(QueryExpressActivity.getWaybillDao(activity).findByMemberId(LOOKED_UP));
		// The lists hold ExpressTracking records only, which the adapter reads.
		PackageListAdapter adapter = new PackageListAdapter(activity, (List) recent,
				(List) QueryExpressActivity.getSubscribedExpresses(activity),
				(List) QueryExpressActivity.getOkdiExpresses(activity),
				QueryExpressActivity.isLoggedIn(activity));
		QueryExpressActivity.setExpressAdapter(activity, adapter);
		ExpandableListView listView = QueryExpressActivity.getExpressListView(activity);
		listView.setAdapter(adapter);
		Boolean[] expanded = QueryExpressActivity.getGroupExpanded(activity);
		// expanded is indexed by group position; for example, with three groups, entries 0 to 2
		// decide each group's state.
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			if (expanded[i]) {
				listView.expandGroup(i);
			} else {
				listView.collapseGroup(i);
			}
		}
	}
}
