/*
 * Static shortcuts to AppUtils for calls and texts, plus the device id.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

public class PhoneUtil {

	public static void call(Context context, String phone) {
		AppUtils.callPhone(context, phone);
	}

	public static void sendSms(Context context, String phone, String body) {
		AppUtils.sendSms(context, phone, body);
	}

	public static void sendMessage(Context context, String phone, String body) {
		// Same as sendSms.
		AppUtils.sendSms(context, phone, body);
	}

	public static String getDeviceId(Context context) {
		// ANDROID_ID is an id string the system keeps per device, not a phone number.
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
