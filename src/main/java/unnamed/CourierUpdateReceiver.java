/*
 * Ignores the intent's content: every broadcast it receives makes the detail screen call
 * reloadBroadcast.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renlarel.life.activity.send.CourierBroadcastDetailsActivity;

/**
 * A courier quoted on the shown broadcast: its detail loads again.
 */
public class CourierUpdateReceiver extends BroadcastReceiver {
	final CourierBroadcastDetailsActivity activity;

	public CourierUpdateReceiver(CourierBroadcastDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.reloadBroadcast();
	}
}
