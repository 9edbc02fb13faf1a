/*
 * Handles a successful register reply by logging the phone, showing a toast and closing the
 * register screen.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.renlarel.life.activity.setting.NewRegisterActivity;

/**
 * Reply of register: the new member is told to log in, and the screen returns to login.
 */
public class RegisterCallback extends AccountHandler {
	private final NewRegisterActivity activity;
	private final String phone;

	public RegisterCallback(NewRegisterActivity activity, Context context, boolean showProgress, String phone, String password) {
		super(context, showProgress, "注册失败");
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	protected void onReply(SafeJsonObject json) {
		Log.i("@@@", "registered " + phone);
		ToastUtils.showToast(context, "注册成功，请登录");
		// Finishing this activity is what takes the user back to the screen beneath it.
		activity.finish();
	}
}
