/*
 * Finishes a successful login by building the member record from the login screen's fields and the
 * reply, storing it and making it the current member. The failure text is handed to AccountHandler
 * at construction; onReply handles the success path.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.renlarel.life.R;
import com.renlarel.life.activity.setting.UserLoginActivity;

/**
 * Reply of login: data.memberId becomes the kept member's token. The member is kept under
 * "userInfo" (userId the phone, userName the password that ChangePasswordActivity checks) and
 * becomes the UserInfo instance; the login screen then returns RESULT_OK to its caller.
 */
public class LoginCallback extends AccountHandler {
	private final UserLoginActivity activity;
	private final boolean finishOnSuccess;

	public LoginCallback(UserLoginActivity activity, Context context, boolean finishOnSuccess, boolean showProgress) {
		// Unlike most handlers here, the third argument is finishOnSuccess and showProgress comes
		// last.
		super(context, showProgress, context.getString(R.string.msg_login_fail));
		this.activity = activity;
		this.finishOnSuccess = finishOnSuccess;
	}

	@Override
	protected void onReply(SafeJsonObject json) throws org.json.JSONException {
		// data arrives as a JSON string inside the reply and is parsed on its own.
		SafeJsonObject data = new SafeJsonObject(json.getString("data"));
		UserInfo userInfo = new UserInfo();
		// Phone and password are read from the login screen when the reply arrives, not when the
		// request was sent.
		userInfo.setUserId(UserLoginActivity.getPhone(activity));
		userInfo.setUserName(UserLoginActivity.getPassword(activity));
		userInfo.setToken(data.getString("memberId"));
		userInfo.setLoggedIn(true);
		// Stored first, then set as the instance, so later reads from storage and memory agree.
		AppStorage.getInstance(context).put("userInfo", userInfo);
		UserInfo.setInstance(userInfo);
		ToastUtils.showToast(context, context.getString(R.string.msg_login_success));
		// With finishOnSuccess false the login screen stays open and only the toast shows.
		if (finishOnSuccess) {
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}
	}
}
