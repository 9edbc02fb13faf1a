/*
 * The watcher ignores the edited text and re-reads both of the screen's fields on any change.
 * refresh is static and public, so it can also be run without a watcher, for example when the
 * code-requested state changes.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.renlarel.life.activity.setting.NewRegisterActivity;

/**
 * Register / reset code and password fields: submit may be pressed once a code was requested and
 * both fields are filled. The callers pass null as the second argument; the screen's own fields
 * are read.
 */
public class InputTextWatcher extends AfterTextWatcher {
	private final NewRegisterActivity activity;

	public InputTextWatcher(NewRegisterActivity activity, Object unused) {
		this.activity = activity;
	}

	/** Enables or disables the submit button from the screen's state. */
	public static void refresh(NewRegisterActivity activity) {
		// Length, not trimmed text, is checked, so a field of spaces counts as filled. For
		// example, filled fields before a code was requested still leave the button off.
		boolean filled = NewRegisterActivity.getCodeEdit(activity).getText().length() > 0
				&& NewRegisterActivity.getPasswordEdit(activity).getText().length() > 0;
		NewRegisterActivity.getSubmitButton(activity).setEnabled(filled && NewRegisterActivity.isCodeRequested(activity));
	}

	@Override
	public void afterTextChanged(Editable s) {
		refresh(activity);
	}
}
