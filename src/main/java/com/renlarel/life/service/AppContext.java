package com.renlarel.life.service;

import android.app.Application;

import com.renlarel.life.R;

import unnamed.AppUtils;

/**
 * The application: reads where the app's server and the message server are from the settings
 * in res/values/config.xml, and the app's version.
 */
public class AppContext extends Application {

	public static String HTTP_URL;
	/** The parcel tracking service (query?type=&postid=). */
	public static String TRACKING_URL;
	public static String MSG_HOST_IP;
	public static int MSG_HOST_PORT;
	public static String curVersion;

	@Override
	public void onCreate() {
		super.onCreate();
		HTTP_URL = getString(R.string.http_url);
		TRACKING_URL = getString(R.string.tracking_url);
		MSG_HOST_IP = getString(R.string.msg_host_ip);
		MSG_HOST_PORT = getResources().getInteger(R.integer.msg_host_port);
		curVersion = AppUtils.getVersionName(this);
	}
}
