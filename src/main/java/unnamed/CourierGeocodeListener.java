/*
 * Forwards a located point to the detail screen's reportLocation.
 */
package unnamed;

import com.renlarel.life.activity.setting.ImperialCourierInfoDetailActivity;

/**
 * Where the courier's place lies: reported with the courier's phone to learn whether it is
 * registered and collected.
 */
public class CourierGeocodeListener implements LocationCallback {
	final ImperialCourierInfoDetailActivity activity;

	public CourierGeocodeListener(ImperialCourierInfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocation(double latitude, double longitude) {
		// The argument order flips, longitude first, and both are decimal strings from
		// String.valueOf: latitude 30.25 and longitude 120.5 arrive as "120.5", "30.25".
		activity.reportLocation(String.valueOf(longitude), String.valueOf(latitude));
	}
}
