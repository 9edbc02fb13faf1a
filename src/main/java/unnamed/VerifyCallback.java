/*
 * AccountHandler subclass for the login screen. The base gets the login-failure text, and onReply
 * branches on the boolean data.
 */
package unnamed;

import android.content.Context;

import com.renlarel.life.activity.setting.UserLoginActivity;

/**
 * Reply of the phone check before login: data tells whether the phone belongs to a member; only a
 * member's phone goes on to login.
 */
public class VerifyCallback extends AccountHandler {
	private final UserLoginActivity activity;

	public VerifyCallback(UserLoginActivity activity, Context context, boolean showProgress) {
		super(context, showProgress, "登录失败");
		this.activity = activity;
	}

	@Override
	protected void onReply(SafeJsonObject json) {
		if (json.getBoolean("data")) {
			// Only this branch calls login, and it always passes true.
			UserLoginActivity.callLogin(activity, true);
		} else {
			ToastUtils.showToast(context, "该手机号尚未注册");
		}
	}
}
