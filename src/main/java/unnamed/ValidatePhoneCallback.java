/*
 * AccountHandler subclass that gives the base a failure text. onReply reads the boolean data as
 * whether the phone is registered, then branches on the screen's mode.
 */
package unnamed;

import android.content.Context;

import com.renlarel.life.activity.setting.NewRegisterActivity;

/**
 * Reply of the phone check before an SMS code is sent: registering needs a phone that is no
 * member's yet, a password reset needs a member's phone.
 */
public class ValidatePhoneCallback extends AccountHandler {
	private final NewRegisterActivity activity;

	public ValidatePhoneCallback(NewRegisterActivity activity, Context context, boolean showProgress) {
		super(context, showProgress, "验证手机号失败");
		this.activity = activity;
	}

	@Override
	protected void onReply(SafeJsonObject json) {
		boolean registered = json.getBoolean("data");
		// Any mode other than registerType is treated as a password reset.
		if (NewRegisterActivity.getMode(activity) == NewRegisterActivity.registerType) {
			if (registered) {
				ToastUtils.showToast(context, "该手机号已注册");
			} else {
				// The phone is read from the screen again, not from the reply.
				NewRegisterActivity.callSendVerifyCode(activity, NewRegisterActivity.getPhone(activity));
			}
		} else {
			if (registered) {
				NewRegisterActivity.callSendVerifyCode(activity, NewRegisterActivity.getPhone(activity));
			} else {
				ToastUtils.showToast(context, "该手机号尚未注册");
			}
		}
	}
}
