// Stand-in for the Baidu map SDK's reverse geocoding result; the app ignores these.
package com.baidu.mapapi.search.geocode;

public class ReverseGeoCodeResult {
}
