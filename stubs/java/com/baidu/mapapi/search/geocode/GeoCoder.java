// Stand-in for the Baidu map SDK's geocoder. Without Baidu's service there is nothing to look an
// address up in, so every request is answered at once with a result that has no location.
package com.baidu.mapapi.search.geocode;

public class GeoCoder {

	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean geocode(GeoCodeOption option) {
		if (listener != null) {
			listener.onGetGeoCodeResult(new GeoCodeResult(null));
		}
		return true;
	}

	public void destroy() {
	}
}
