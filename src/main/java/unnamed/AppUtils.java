/*
 * Small stateless helpers for the phone dialer, SMS, the soft keyboard and the app's version name.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class AppUtils {

	public static void callPhone(Context context, String phone) {
		// ACTION_DIAL opens the dialer with the number filled in; the user still places the call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		// NEW_TASK lets a non-activity context start the screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void sendSms(Context context, String phone, String body) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
		// sms_body is the extra that SMS apps read as the message text.
		intent.putExtra("sms_body", body);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void hideSoftInput(Activity activity) {
		View focus = activity.getCurrentFocus();
		// With no focused view there is no window token, so nothing is hidden.
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	public static void hideKeyboard(Activity activity) {
		hideSoftInput(activity);
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// A package that can't be found gives an empty string.
			return "";
		}
	}
}
