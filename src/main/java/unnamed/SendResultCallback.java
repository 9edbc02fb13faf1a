/*
 * Passes a geocoded sender position on to the form's submit, falling back to LocationHelper's
 * stored fix.
 */
package unnamed;

import com.renlarel.life.activity.send.SendExpressActivity;

/**
 * Where the sender's address lies, from the geocoder. (0, 0) means the address was not found; the
 * phone's last position stands in for it then.
 */
public class SendResultCallback implements LocationCallback {
	final SendExpressActivity activity;

	public SendResultCallback(SendExpressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocation(double latitude, double longitude) {
		// Only an exact (0, 0) pair triggers the fallback; (0, 12.5) is kept as it is.
		if (latitude == 0 && longitude == 0) {
			latitude = LocationHelper.latitude;
			longitude = LocationHelper.longitude;
		}
		SendExpressActivity.doSubmitWithLocation(activity, latitude, longitude);
	}
}
