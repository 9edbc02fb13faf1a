/*
 * Forwards a forward-geocoding result to LocationHelper.listener as latitude, longitude, or as 0,0
 * when there is no result or location; reverse results are ignored.
 */
package unnamed;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

final class GeoCodeResultHandler implements OnGetGeoCoderResultListener {
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // The static listener is read on arrival, so a later geocodeAddress or startLocation call
        // redirects this result.
        if (result == null) {
            LocationHelper.listener.onLocation(0, 0);
        } else if (result.getLocation() != null) {
            LocationHelper.listener.onLocation(result.getLocation().latitude, result.getLocation().longitude);
        } else {
            LocationHelper.listener.onLocation(0, 0);
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
    }
}
