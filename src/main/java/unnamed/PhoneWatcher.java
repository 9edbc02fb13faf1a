package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.renlarel.life.activity.setting.UserLoginActivity;

/**
 * Login phone field: each change refreshes whether login may be pressed.
 */
public class PhoneWatcher extends AfterTextWatcher {
	private final UserLoginActivity activity;

	public PhoneWatcher(UserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		UserLoginActivity.callRefreshLoginButton(activity);
	}
}
