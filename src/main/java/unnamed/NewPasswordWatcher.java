package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.renlarel.life.activity.setting.ChangePasswordActivity;

/**
 * New password field: each change refreshes whether the change may be submitted.
 */
public class NewPasswordWatcher implements TextWatcher {
	private final ChangePasswordActivity activity;

	public NewPasswordWatcher(ChangePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		ChangePasswordActivity.callRefreshSubmitState(activity);
	}
}
