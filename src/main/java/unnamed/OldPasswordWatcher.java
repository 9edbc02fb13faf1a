/*
 * Lets the change-password screen re-check its submit button after every edit of the old password.
 * The activity makes the decision itself.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.renlarel.life.activity.setting.ChangePasswordActivity;

/**
 * Old password field: each change refreshes whether the change may be submitted.
 */
public class OldPasswordWatcher extends AfterTextWatcher {
	private final ChangePasswordActivity activity;

	public OldPasswordWatcher(ChangePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs on every edit, deletions included, so clearing the field also refreshes the button.
		ChangePasswordActivity.callRefreshSubmitState(activity);
	}
}
