/*
 * Lets the keyboard's action key run the same validate-then-login sequence as the login button,
 * through static calls into UserLoginActivity.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.renlarel.life.activity.setting.UserLoginActivity;

/**
 * The keyboard's action on the password field logs in, as the login button does.
 */
public class EditorActionListener implements TextView.OnEditorActionListener {
	private final UserLoginActivity activity;

	public EditorActionListener(UserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Login is requested only when the input passes validation; otherwise nothing is sent.
		if (UserLoginActivity.callValidateInput(activity)) {
			UserLoginActivity.callRequestLogin(activity);
		}
		// Returning true marks the action as handled in every case, even when validation fails.
		return true;
	}
}
