// Stand-in for the Baidu location SDK's options; the stand-in client keeps them but needs none.
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy, Battery_Saving, Device_Sensors
	}

	/**
	 * Setters ignore arguments, unlike the SDK.
	 */
	public void setLocationMode(LocationMode mode) {
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpan) {
	}

	public void setIsNeedAddress(boolean needAddress) {
	}
}
