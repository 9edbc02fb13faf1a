package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.renlarel.life.activity.setting.NewRegisterActivity;

/**
 * Register / reset phone field: "get code" may be pressed once a phone is typed and no code
 * countdown is running.
 */
public class PhoneTextWatcher implements TextWatcher {
	private final NewRegisterActivity activity;

	public PhoneTextWatcher(NewRegisterActivity activity) {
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
		CodeCountDownTimer timer = NewRegisterActivity.getCountDownTimer(activity);
		NewRegisterActivity.getGetCodeButton(activity).setEnabled(s.toString().trim().length() > 0
				&& (timer == null || !timer.isRunning()));
	}
}
