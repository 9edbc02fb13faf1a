/*
 * Serves two screens. Whichever constructor ran sets its field, and afterTextChanged picks its
 * branch by which field is non-null.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.renlarel.life.activity.setting.AddImperialCourierActivity;
import com.renlarel.life.activity.setting.NewRegisterActivity;

/**
 * Watches a phone field. On register / reset, "get code" may be pressed once a phone is typed and
 * no code countdown is running. On the courier form, once the phone is a valid mobile, it asks
 * whether it is a registered courier (RegisterCheckHandler fills the form and enables saving).
 */
public class PhoneTextWatcher extends AfterTextWatcher {
	private NewRegisterActivity registerActivity;
	private AddImperialCourierActivity courierActivity;

	public PhoneTextWatcher(NewRegisterActivity activity) {
		this.registerActivity = activity;
	}

	public PhoneTextWatcher(AddImperialCourierActivity activity) {
		this.courierActivity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (registerActivity != null) {
			CodeCountDownTimer timer = NewRegisterActivity.getCountDownTimer(registerActivity);
			// Example: typing only spaces leaves the button disabled, and a typed number still
			// waits while the timer runs.
			NewRegisterActivity.getGetCodeButton(registerActivity).setEnabled(s.toString().trim().length() > 0
					&& (timer == null || !timer.isRunning()));
		} else if (StringUtils.isMobileNumber(s.toString())) {
			courierActivity.checkAndRegister();
		}
	}
}
