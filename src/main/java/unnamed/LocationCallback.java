package unnamed;

/**
 * Receives (0, 0) when geocoding fails or finds no location.
 */
public interface LocationCallback {
    /**
     * Location 定位
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    void onLocation(double latitude, double longitude);
}
