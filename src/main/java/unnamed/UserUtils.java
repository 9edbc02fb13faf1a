/*
 * Each getter loads the UserInfo saved under "userInfo" from AppStorage afresh and returns its
 * token, id or login flag, falling back to "" or false when the context is null or nothing is
 * saved; getCachedUserId instead reads a separate "userId" string.
 */
package unnamed;

import android.content.Context;

public class UserUtils {
    public static String getToken(Context context) {
        String token = "";

        if (context != null) {
            AppStorage appStorage = AppStorage.getInstance(context);
            // Reads from AppStorage on each call rather than using UserInfo.getInstance's cached
            // object.
            UserInfo userInfo = (UserInfo) appStorage.getObject("userInfo");
            if (userInfo != null) {
                // A saved UserInfo without a token yields null here; the "" default applies only
                // when nothing is saved.
                token = userInfo.getToken();
            }
        }

        return token;
    }

    public static String getUserId(Context context) {
        String userId = "";

        if (context != null) {
            AppStorage appStorage = AppStorage.getInstance(context);
            UserInfo userInfo = (UserInfo) appStorage.getObject("userInfo");
            if (userInfo != null) {
                userId = userInfo.getUserId();
            }
        }

        return userId;
    }

    public static boolean isLoggedIn(Context context) {
        boolean result = false;

        if (context != null) {
            AppStorage appStorage = AppStorage.getInstance(context);
            UserInfo userInfo = (UserInfo) appStorage.getObject("userInfo");
            if (userInfo != null) {
                result = userInfo.isLoggedIn();
            }
        }

        return result;
    }

    public static String getCachedUserId(Context context) {
        String userId = "";

        if (context != null) {
            AppStorage appStorage = AppStorage.getInstance(context);
            userId = appStorage.getString("userId");
        }

        // Null and empty both come back as "".
        if (userId == null || userId.equals("")) {
            userId = "";
        }

        return userId;
    }
}
