/*
 * Holds the list screen and, on every broadcast it receives, calls the screen's static
 * loadCouriers; the intent's action and extras are never read.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renlarel.life.activity.setting.ImperialCouriersListActivity;

/**
 * UPDATE_COURIER_LIST (sent after a courier is added, changed or deleted) reloads the list.
 */
public class CourierListUpdateReceiver extends BroadcastReceiver {
	final ImperialCouriersListActivity activity;

	public CourierListUpdateReceiver(ImperialCouriersListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ImperialCouriersListActivity.loadCouriers(activity);
	}
}
