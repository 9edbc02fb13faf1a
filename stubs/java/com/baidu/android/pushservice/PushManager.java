// Stand-in for the Baidu push SDK's PushManager (not served by any registry): records whether push
// work was started or stopped, and answers startWork / stopWork at once with the bind / unbind result
// that the real service would send to the app's push receiver (FrontiaPushMessageReceiver).
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;

public class PushManager {

	public static boolean started;
	public static boolean stopped;
	public static String apiKey;

	public static void startWork(Context context, int loginType, String apiKey) {
		started = true;
		stopped = false;
		PushManager.apiKey = apiKey;
		// User and channel ids are made from ANDROID_ID here, while the SDK gets them from Baidu's
		// push server; the reported error is always 0.
		String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		device = device != null ? device : "0";
		context.sendBroadcast(result(context, FrontiaPushMessageReceiver.METHOD_BIND)
				.putExtra(FrontiaPushMessageReceiver.EXTRA_APP_ID, String.valueOf(apiKey))
				.putExtra(FrontiaPushMessageReceiver.EXTRA_USER_ID, "user-" + device)
				.putExtra(FrontiaPushMessageReceiver.EXTRA_CHANNEL_ID, "channel-" + device));
	}

	public static void stopWork(Context context) {
		started = false;
		stopped = true;
		context.sendBroadcast(result(context, FrontiaPushMessageReceiver.METHOD_UNBIND));
	}

	private static Intent result(Context context, String method) {
		return new Intent(FrontiaPushMessageReceiver.ACTION_RECEIVE).setPackage(context.getPackageName())
				.putExtra(FrontiaPushMessageReceiver.EXTRA_METHOD, method)
				.putExtra(FrontiaPushMessageReceiver.EXTRA_ERROR, 0)
				.putExtra(FrontiaPushMessageReceiver.EXTRA_REQUEST_ID, String.valueOf(System.currentTimeMillis()));
	}
}
