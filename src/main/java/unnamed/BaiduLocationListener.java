/*
 * Receives location fixes, stores the latest in LocationHelper's static fields and forwards each
 * one to whatever listener is set there.
 */
package unnamed;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * Keeps each fix in LocationHelper and passes it on to the waiting listener.
 */
class BaiduLocationListener implements BDLocationListener {

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null) {
			return;
		}
		// Stored before the listener runs, so the listener already reads the updated city and
		// coordinates.
		LocationHelper.latitude = location.getLatitude();
		LocationHelper.longitude = location.getLongitude();
		LocationHelper.city = location.getCity();
		if (LocationHelper.listener != null) {
			LocationHelper.listener.onLocation(location.getLatitude(), location.getLongitude());
		}
	}
}
