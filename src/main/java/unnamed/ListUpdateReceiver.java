/*
 * Reloads the courier-call screen's data when the update broadcast arrives, using the activity's
 * own loaders.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renlarel.life.activity.send.CallCourierListActivity;

/**
 * "call.courier.list.update": an order changed elsewhere, so the list loads again.
 */
public class ListUpdateReceiver extends BroadcastReceiver {
	final CallCourierListActivity activity;

	/**
	 * The second argument is not kept or read.
	 */
	public ListUpdateReceiver(CallCourierListActivity activity, Object unused) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The phone is read once so both loads use the same member.
		String member = CallCourierListActivity.getUserMobile(activity);
		// Broadcasts are loaded first, then tasks, for that member.
		activity.loadBroadcasts(member);
		CallCourierListActivity.doLoadTasks(activity, member);
	}
}
