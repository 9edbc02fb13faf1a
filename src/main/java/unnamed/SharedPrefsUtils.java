/*
 * Returns whatever UserUtils.getUserId gives for the context.
 */
package unnamed;

import android.content.Context;

/**
 * The logged-in member's mobile, kept with the login.
 */
public class SharedPrefsUtils {

	public static String getUserPhone(Context context) {
		return UserUtils.getUserId(context);
	}
}
