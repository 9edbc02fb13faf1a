/*
 * Bridges the detail screen's countdown clock to the activity: when the clock reports its end, the
 * shown broadcast is timed out through timeoutBroadcast.
 */
package unnamed;

import com.renlarel.life.activity.send.CourierBroadcastDetailsActivity;
import com.renlarel.life.widget.CustomDigitalClock;

/**
 * The broadcast's three hours are over: it times out.
 */
public class CountdownFinishListener implements CustomDigitalClock.ClockListener {
	final CourierBroadcastDetailsActivity activity;

	public CountdownFinishListener(CourierBroadcastDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void timeEnd() {
		activity.timeoutBroadcast();
	}
}
