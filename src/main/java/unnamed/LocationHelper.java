/*
 * Wraps the map SDK's location client and forward geocoder behind static methods. startLocation
 * and geocodeAddress both store their callback in the static listener, which GeoCodeResultHandler
 * reads when a result arrives, so a later call takes over results meant for an earlier geocode.
 */
package unnamed;

import android.content.Context;
import android.location.Location;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCoder;

public class LocationHelper {

    public static double latitude;
    public static double longitude;
    public static String city;
    public static LocationClient locationClient = null;
    static LocationCallback listener;

    public static double getDistance(double startLatitude, double startLongitude,
                                     double endLatitude, double endLongitude) {
        float[] results = new float[1];

        // distanceBetween writes metres into results[0]; dividing by 1000 and rounding to two
        // places gives kilometres, so 2718 m becomes 2.72.
        Location.distanceBetween(startLatitude,
                startLongitude, endLatitude, endLongitude, results);

        return StringUtils.roundTo(results[0] / (float) 1000, 2);
    }

    public static void geocodeAddress(Context context, String city,
                                      String address, LocationCallback listener) {
        LocationHelper.listener = listener;

        GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new GeoCodeResultHandler());
        // Returns at once; the result arrives later through GeoCodeResultHandler, and city narrows
        // where the address is searched.
        geoCoder.geocode(new GeoCodeOption().city(city).address(address));

    }

    public static void startLocation(Context context, LocationCallback listener) {
        LocationHelper.listener = listener;

        LocationHelper.locationClient = new LocationClient(context);
        LocationHelper.locationClient.registerLocationListener(new BaiduLocationListener());
        // Must run after the assignment above, since it reads the static client, and before start.
        LocationHelper.configureLocationOption();
        LocationHelper.locationClient.start();
    }

    private static void configureLocationOption() {
        LocationClientOption locationClientOption = new LocationClientOption();
        locationClientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationClientOption.setCoorType("bd09ll");
        // Requests a new fix every 300000 ms, five minutes, in bd09ll coordinates and with address
        // details.
        locationClientOption.setScanSpan(300000);
        locationClientOption.setIsNeedAddress(true);
        LocationHelper.locationClient.setLocOption(locationClientOption);
    }

}
