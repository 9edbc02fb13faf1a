/*
 * Click handler for the logout popup's confirm button.
 */
package unnamed;

import android.view.View;

import com.renlarel.life.activity.setting.SettingActivity;

/**
 * Confirm of the logout popup: closes the popup and asks the server to log the member out.
 */
public class LogoutConfirmListener implements View.OnClickListener {
	private final SettingActivity activity;

	public LogoutConfirmListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The popup closes before the request, so it is gone while the request runs.
		SettingActivity.getLogoutDialog(activity).dismiss();
		// The current member's token identifies the session to end.
		SettingActivity.callRequestLogout(activity, SettingActivity.getUserInfo(activity).getToken());
	}
}
