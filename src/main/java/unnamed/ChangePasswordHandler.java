/*
 * Handles a successful password change. It shows a toast, updates the kept member record and
 * closes the screen. Failures are reported by AccountHandler with 修改密码失败.
 */
package unnamed;

import android.content.Context;

import com.renlarel.life.activity.setting.ChangePasswordActivity;

/**
 * Reply of the password change: the kept member keeps the new password, which the next change
 * checks, and the screen closes.
 */
public class ChangePasswordHandler extends AccountHandler {
	private final ChangePasswordActivity activity;

	public ChangePasswordHandler(ChangePasswordActivity activity, Context context, boolean showProgress) {
		super(context, showProgress, "修改密码失败");
		this.activity = activity;
	}

	@Override
	protected void onReply(SafeJsonObject json) {
		ToastUtils.showToast(context, "密码修改成功");
		AppStorage storage = AppStorage.getInstance(context);
		// A UserInfo must already be kept under "userInfo"; a null here would fail on the next
		// line.
		UserInfo userInfo = (UserInfo) storage.get("userInfo");
		// The new password is stored through setUserName. It is written back both to storage and
		// to the shared instance, so the two stay the same.
		userInfo.setUserName(ChangePasswordActivity.getNewPassword(activity));
		storage.put("userInfo", userInfo);
		UserInfo.setInstance(userInfo);
		activity.finish();
	}
}
