/*
 * Re-checks whether the password change can be submitted whenever the new password changes.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.renlarel.life.activity.setting.ChangePasswordActivity;

/**
 * New password field: each change refreshes whether the change may be submitted.
 */
public class NewPasswordWatcher extends AfterTextWatcher {
	private final ChangePasswordActivity activity;

	public NewPasswordWatcher(ChangePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The edited text is not read; the activity checks all fields.
		ChangePasswordActivity.callRefreshSubmitState(activity);
	}
}
