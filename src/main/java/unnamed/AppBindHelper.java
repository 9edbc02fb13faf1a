/*
 * Stores a bound or not-bound flag under "bind_flag" in the app's default shared preferences, and
 * reads string entries from the application's manifest meta-data.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

public class AppBindHelper {

    public static String defaultValue = "";

    public static boolean isBound(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(context);

        // A missing key reads as "", which is not "ok", so an app that never stored the flag
        // counts as unbound.
        String bindFlag = sharedPreferences.getString("bind_flag", "");
        return "ok".equalsIgnoreCase(bindFlag);
    }

    public static void setBindFlag(Context context, boolean bound) {
        String flag = bound ? "ok" : "not";
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(context);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("bind_flag", flag);
        // commit writes synchronously, so a following isBound sees the new value.
        editor.commit();
    }

    public static String getMetaData(Context context, String name) {
        // A null context or name returns null without querying the package manager.
        if (context == null || name == null) {
            return null;
        }

        String value = null;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            Bundle bundle = null;
            if (applicationInfo != null) {
                bundle = applicationInfo.metaData;
            }

            if (bundle != null) {
                // Bundle.getString yields null when the key is absent or holds a non-String value,
                // such as a number declared in the manifest.
                value = bundle.getString(name);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        return value;
    }

}
