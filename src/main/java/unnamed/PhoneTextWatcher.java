package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.renlarel.life.activity.setting.AddImperialCourierActivity;

/**
 * On the courier form: once the phone is a valid mobile, asks whether it is a registered courier
 * (RegisterCheckHandler fills the form and enables saving).
 */
public class PhoneTextWatcher implements TextWatcher {
	final AddImperialCourierActivity activity;

	public PhoneTextWatcher(AddImperialCourierActivity activity) {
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
		if (StringUtils.isMobileNumber(s.toString())) {
			activity.checkAndRegister();
		}
	}
}
