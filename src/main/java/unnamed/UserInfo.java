package unnamed;

import android.content.Context;

import java.io.Serializable;

public class UserInfo implements Serializable {
    private static UserInfo instance = null;
    private String userName;
    private String token;
    private String userId;
    private boolean loggedIn = false;

    /**
     * Loads from storage key "userInfo" only while no instance exists, and falls back to a new
     * logged-out object if nothing is stored. Later saves made elsewhere are not picked up by this
     * instance.
     */
    public static synchronized UserInfo getInstance(Context context) {
        AppStorage appStorage = AppStorage.getInstance(context);
        if (instance == null) {
            instance = (UserInfo) appStorage.getObject("userInfo");
        }

        if (instance == null) {
            instance = new UserInfo();
        }

        return instance;
    }

    /**
     * Makes the given member the instance, after it was saved under "userInfo" (log in, log out,
     * password change), so getInstance does not go on returning the one loaded before.
     */
    public static synchronized void setInstance(UserInfo userInfo) {
        instance = userInfo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }
}
