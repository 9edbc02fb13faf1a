/*
 * Makes the login screen re-check its login button after every edit of the password, deletions
 * included.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.renlarel.life.activity.setting.UserLoginActivity;

/**
 * Login password field: each change refreshes whether login may be pressed.
 */
public class PasswordWatcher extends AfterTextWatcher {
	private final UserLoginActivity activity;

	public PasswordWatcher(UserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The activity decides from its own state; this watcher passes no text.
		UserLoginActivity.callRefreshLoginButton(activity);
	}
}
