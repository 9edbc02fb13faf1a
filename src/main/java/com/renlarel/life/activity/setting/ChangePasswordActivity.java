/*
 * Changes the password. The submit button is enabled only while both fields are non-empty, and the
 * watchers recheck this through callRefreshSubmitState. On submit it checks the old-password
 * entry, requires at least six characters and rejects a new password equal to the old one ignoring
 * case. It then sends both values Base64-encoded, and the reply handler reads the new password
 * through getNewPassword.
 */
package com.renlarel.life.activity.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dtr.zbar.build.R;
import com.renlarel.life.activity.BaseActivity;

import org.kobjects.base64.Base64;

import unnamed.OldPasswordWatcher;
import unnamed.NewPasswordWatcher;
import unnamed.ChangePasswordHandler;
import unnamed.ExpressApi;
import unnamed.UserInfo;
import unnamed.ToastUtils;

/**
 * 修改密码界面
 */
public class ChangePasswordActivity extends BaseActivity {

	private Button submitButton;
	private EditText oldPasswordEdit, newPasswordEdit;
	private String oldPassword, newPassword;

	@Override
	protected void initData() {

	}

	@Override
	protected void initView() {
		setTitle("修改密码");
		setContentView(R.layout.ac_change_password);
		oldPasswordEdit = (EditText) findViewById(R.id.ac_old_password);
		newPasswordEdit = (EditText) findViewById(R.id.ac_new_password);
		submitButton = (Button) findViewById(R.id.ac_submit);

		submitButton.setOnClickListener(this);

		// Runs once before the watchers are attached, so the button starts disabled for an empty
		// form.
		refreshSubmitState();

		oldPasswordEdit.addTextChangedListener(new OldPasswordWatcher(this));
		newPasswordEdit.addTextChangedListener(new NewPasswordWatcher(this));

	}

	private void refreshSubmitState() {
		if (!TextUtils.isEmpty(oldPasswordEdit.getText().toString()) && !TextUtils.isEmpty(newPasswordEdit.getText().toString())) {
			submitButton.setEnabled(true);
		} else {
			submitButton.setEnabled(false);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_bar_back: {
			finish();
			break;
		}
		case R.id.ac_submit: {
			// The trimmed values are kept in fields because submitPasswordChange and
			// getNewPassword read them later.
			oldPassword = oldPasswordEdit.getText().toString().trim();
			newPassword = newPasswordEdit.getText().toString().trim();
			String oldPasswordInMemory = UserInfo.getInstance(context).getUserName();
			if (!oldPassword.equals(oldPasswordInMemory)) {
				// 提示：请输入正确的旧密码
				ToastUtils.showToast(this, "请输入正确的旧密码");
			} else if (newPassword.length() < 6) {
				// 新密码不能少于6位
				ToastUtils.showToast(this, "新密码不能少于6位");
			} else if (newPassword.equalsIgnoreCase(oldPassword)) {
				// 新密码不能与旧密码相同
				ToastUtils.showToast(this, "新旧密码不能相同");
			} else {
				submitPasswordChange();
			}
			break;
		}
		default:
			break;
		}
	}

	private void submitPasswordChange() {
		ChangePasswordHandler jsonHandler = new ChangePasswordHandler(this, this, true);
		// getBytes uses the platform default charset before encoding; for example "abc" becomes
		// "YWJj".
		ExpressApi.changePassword(jsonHandler, this, Base64.encode(oldPassword.getBytes()), Base64.encode(newPassword.getBytes()));
	}

	// Reached by the screen's listeners and reply handler in package unnamed.

	public static void callRefreshSubmitState(ChangePasswordActivity activity) {
		activity.refreshSubmitState();
	}

	public static String getNewPassword(ChangePasswordActivity activity) {
		return activity.newPassword;
	}
}
