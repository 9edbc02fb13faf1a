/*
 * Handles the reset reply through AccountHandler, which is given the failure text. On a reply it
 * shows a success toast and finishes the register screen, uncovering the screen beneath it.
 */
package unnamed;

import android.content.Context;

import com.renlarel.life.activity.setting.NewRegisterActivity;

/**
 * Reply of the password reset: the screen returns to login.
 */
public class GetBackPasswordCallback extends AccountHandler {
	private final NewRegisterActivity activity;

	public GetBackPasswordCallback(NewRegisterActivity activity, Context context, boolean showProgress) {
		super(context, showProgress, "重设密码失败");
		this.activity = activity;
	}

	@Override
	protected void onReply(SafeJsonObject json) {
		ToastUtils.showToast(context, "密码重设成功，请登录");
		activity.finish();
	}
}
