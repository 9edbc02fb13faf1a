// Stand-in for the Baidu location SDK's client, which no registry serves: it reports the device's
// last known position from Android's LocationManager, once per start().
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location last = null;
		try {
			for (String provider : manager.getProviders(true)) {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null && (last == null || location.getTime() > last.getTime())) {
					last = location;
				}
			}
		} catch (SecurityException e) {
			last = null;
		}
		if (last != null) {
			for (BDLocationListener listener : listeners) {
				// City stays null and no later fix comes; the SDK reports each scan span, with the
				// city if addresses are needed.
				listener.onReceiveLocation(new BDLocation(last.getLatitude(), last.getLongitude(), null));
			}
		}
	}

	public void stop() {
	}
}
