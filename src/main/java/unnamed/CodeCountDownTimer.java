/*
 * Drives the get-code button on the register screen while an SMS code is pending. Each tick
 * disables the button and shows the whole seconds left, and the finish re-enables it with the
 * resend text. isRunning lets the screen check whether a countdown is in progress.
 */
package unnamed;

import android.os.CountDownTimer;
import android.widget.Button;

import com.renlarel.life.R;
import com.renlarel.life.activity.setting.NewRegisterActivity;

/**
 * Countdown after an SMS code was sent: "get code" shows the seconds left and stays disabled; at
 * the end it offers to send again.
 */
public class CodeCountDownTimer extends CountDownTimer {
	private final NewRegisterActivity activity;
	/**
	 * This becomes true at the first tick and false only in onFinish. It is false from
	 * construction until the first tick.
	 */
	private boolean running;

	public CodeCountDownTimer(NewRegisterActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	public boolean isRunning() {
		return running;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		running = true;
		Button button = NewRegisterActivity.getGetCodeButton(activity);
		button.setEnabled(false);
		// Integer division drops the fraction, so 59,400 ms left shows "59s".
		button.setText(millisUntilFinished / 1000 + "s");
	}

	@Override
	public void onFinish() {
		running = false;
		Button button = NewRegisterActivity.getGetCodeButton(activity);
		button.setText(R.string.code_resend);
		button.setEnabled(true);
	}
}
