/*
 * Finishes a successful logout by clearing the Settings screen's member record, storing it,
 * dropping that member's cached waybills and reloading the Settings view.
 */
package unnamed;

import android.content.Context;

import com.renlarel.life.activity.setting.SettingActivity;

/**
 * Reply of logout: the kept member is marked logged out and loses its token and password (the
 * phone stays, for the login screen to prefill), the member's cached waybills are dropped, and
 * Settings shows the logged-out state.
 */
public class LogoutCallback extends AccountHandler {
	private final SettingActivity activity;

	public LogoutCallback(SettingActivity activity, Context context, boolean showProgress) {
		// Text shown by AccountHandler when logout fails.
		super(context, showProgress, "退出登录失败");
		this.activity = activity;
	}

	@Override
	protected void onReply(SafeJsonObject json) {
		AppStorage storage = AppStorage.getInstance(context);
		// The Settings screen's own UserInfo object is changed, so the screen sees the new state
		// without rereading it.
		UserInfo userInfo = SettingActivity.getUserInfo(activity);
		userInfo.setLoggedIn(false);
		userInfo.setToken(null);
		userInfo.setUserName(null);
		storage.put("userInfo", userInfo);
		UserInfo.setInstance(userInfo);
		// deleteByMemberIds takes no arguments here; which rows go is decided by the dao.
		SettingActivity.getWaybillDao(activity).deleteByMemberIds();
		// Reload runs last so it reads the already cleared member.
		SettingActivity.callLoadUserInfo(activity);
	}
}
