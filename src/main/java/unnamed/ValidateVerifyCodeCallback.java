/*
 * AccountHandler subclass that holds the phone the code was checked for. onReply ignores the
 * reply's content and picks register or reset by the screen's mode.
 */
package unnamed;

import android.content.Context;

import com.renlarel.life.activity.setting.NewRegisterActivity;

/**
 * Reply of the SMS code check: a good code goes on to register, or to reset the password, with the
 * Base64 password the screen keeps.
 */
public class ValidateVerifyCodeCallback extends AccountHandler {
	private final NewRegisterActivity activity;
	private final String phone;

	public ValidateVerifyCodeCallback(NewRegisterActivity activity, Context context, boolean showProgress, String phone) {
		super(context, showProgress, "验证码错误");
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	protected void onReply(SafeJsonObject json) {
		// The password is read from the screen when the reply arrives. Any mode other than
		// registerType takes the reset branch.
		String password = NewRegisterActivity.getPassword(activity);
		if (NewRegisterActivity.getMode(activity) == NewRegisterActivity.registerType) {
			activity.register(phone, password);
		} else {
			activity.resetPassword(phone, password);
		}
	}
}
