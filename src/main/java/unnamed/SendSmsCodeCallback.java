/*
 * On a successful code request it confirms with a toast and updates the register form's state.
 */
package unnamed;

import android.content.Context;

import com.renlarel.life.activity.setting.NewRegisterActivity;

/**
 * Reply of sending the SMS code: the code counts as requested and the resend countdown starts.
 */
public class SendSmsCodeCallback extends AccountHandler {
	private final NewRegisterActivity activity;

	public SendSmsCodeCallback(NewRegisterActivity activity, Context context, boolean showProgress) {
		super(context, showProgress, "验证码发送失败");
		this.activity = activity;
	}

	@Override
	protected void onReply(SafeJsonObject json) {
		ToastUtils.showToast(context, "验证码已发送");
		// The flag is set before the refresh, so InputTextWatcher.refresh finds it already set.
		NewRegisterActivity.setCodeRequested(activity, true);
		NewRegisterActivity.getCountDownTimer(activity).start();
		InputTextWatcher.refresh(activity);
	}
}
