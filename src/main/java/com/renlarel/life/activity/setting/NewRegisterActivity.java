/*
 * Runs the phone flow for registering or for resetting a password, chosen by comparing the intent
 * flags with registerType. Get-code checks the phone format locally, then asks the server about
 * that phone through ValidatePhoneCallback. Submit checks lengths, Base64-encodes the password and
 * validates the code under a mode scope. The handlers in package unnamed reach the views, flags,
 * timer and actions through the static helpers.
 */
package com.renlarel.life.activity.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlarel.life.R;
import com.renlarel.life.activity.BaseActivity;
import com.renlarel.life.widget.ClearEditText;

import org.kobjects.base64.Base64;

import unnamed.ConfirmDialog;
import unnamed.ExpressApi;
import unnamed.LetterUtil;
import unnamed.ToastUtils;
import unnamed.PhoneTextWatcher;
import unnamed.ExitDialogListener;
import unnamed.ValidatePhoneCallback;
import unnamed.SendSmsCodeCallback;
import unnamed.ValidateVerifyCodeCallback;
import unnamed.RegisterCallback;
import unnamed.GetBackPasswordCallback;
import unnamed.InputTextWatcher;
import unnamed.CodeCountDownTimer;

public class NewRegisterActivity extends BaseActivity {
	// 标记类型
	public static int registerType = 17;
	public static int findPasswordType = 18;

	private Button getCodeButton;
	private Button submitButton;
	private ClearEditText phoneEdit;
	private ClearEditText codeEdit;
	private ClearEditText passwordEdit;
	private LinearLayout agreementLayout;
	private TextView declareView;
	private TextView titleView;

	private ConfirmDialog exitDialog;

	/**
	 * Shared with the handlers through isCodeRequested and setCodeRequested; this class only
	 * initialises it.
	 */
	private boolean codeRequested = false;
	private int countDownSeconds = 60 * 5; // 发送验证码时给默认的5分钟时间
	private CodeCountDownTimer countDownTimer;

	private int mode;

	/**
	 * Set only by validatePhone, from the last get-code tap and trimmed; submit and code sending
	 * use it.
	 */
	private String phone;
	private String pendingPassword;
	/**
	 * Raw text from the edit, replaced by its Base64 form once both length checks pass.
	 */
	private String password;
	private String code;

	@Override
	protected void initData() {
		// Any flags value other than registerType means find-password mode.
		mode = getIntent().getFlags();
		if (mode == registerType) {
			setTitle("注册");
		} else {
			setTitle("找回密码");
			// Uses views found in initView, so initView must have run first.
			titleView.setText(getResources().getString(R.string.app_desc));
			submitButton.setText("重设");
			agreementLayout.setVisibility(View.GONE);
		}
		// 300 seconds times 1000 gives 300000 ms in total, ticking every 1000 ms.
		countDownTimer = new CodeCountDownTimer(this, countDownSeconds * 1000, 1000); // 计时器采用毫秒算
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_register_new);
		titleView = (TextView) findViewById(R.id.app_desc);
		phoneEdit = (ClearEditText) findViewById(R.id.register_phone_edit);
		getCodeButton = (Button) findViewById(R.id.get_code_btn);
		codeEdit = (ClearEditText) findViewById(R.id.validation_code_edit);
		passwordEdit = (ClearEditText) findViewById(R.id.reg_password_edit);
		submitButton = (Button) findViewById(R.id.register_btn);
		agreementLayout = (LinearLayout) findViewById(R.id.register_agreement_layout);
		declareView = (TextView) findViewById(R.id.declare);

		getCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		declareView.setOnClickListener(this);

		// Both buttons start disabled, and nothing in this class enables them; the watchers get
		// this activity.
		getCodeButton.setEnabled(false);
		submitButton.setEnabled(false);

		phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));

		codeEdit.addTextChangedListener(new InputTextWatcher(this, null));

		passwordEdit.addTextChangedListener(new InputTextWatcher(this, null));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back_imageBtn:
			showExitDialog();
			break;
		case R.id.get_code_btn:
			// Only a phone that passes the local format check reaches the server.
			if (validatePhone()) {
				checkPhoneRegistered();
			}
			break;
		case R.id.register_btn:
			code = codeEdit.getText().toString();
			password = passwordEdit.getText().toString();
			// Code and password must each be at least 6 characters; a 5-digit code shows the
			// incomplete-code toast and sends nothing.
			if (code.length() < 6) {
				ToastUtils.showToast(context, "请输入完整的验证码");
			} else if (password.length() < 6) {
				ToastUtils.showToast(context, "密码不能小于六位");
			} else {
				// getBytes uses the platform default charset before encoding.
				password = Base64.encode(password.getBytes());
				// phone here is the value saved at the last get-code tap, not the current edit
				// text.
				submitRegister(phone, code);
			}
			break;
		case R.id.declare:
			launchActivity(this, new Intent(context, DeclareActivity.class));
			break;
		}
	}

	/**
	 * Validates the code under scope "reg" or "findpwd" by mode; the callback keeps the phone.
	 */
	private void submitRegister(String phone, String code) {
		ValidateVerifyCodeCallback callback = new ValidateVerifyCodeCallback(this, this, true, phone);
		if (mode == registerType) {
			ExpressApi.validateVerifyCode(callback, phone, code, "reg");
		} else {
			ExpressApi.validateVerifyCode(callback, phone, code, "findpwd");
		}
	}

	public void register(String phone, String password) {
		// The callback gets the phone and the encoded password, and is built with false where the
		// other requests pass true.
		RegisterCallback callback = new RegisterCallback(this, context, false, phone, password);
		ExpressApi.register(callback, phone, password);
	}

	public void resetPassword(String phone, String password) {
		ExpressApi.getBackPassword(new GetBackPasswordCallback(this, this, true), phone, password);
	}

	private void checkPhoneRegistered() {
		ValidatePhoneCallback callback = new ValidatePhoneCallback(this, this, true);
		ExpressApi.validatePhone(callback, phone);
	}

	/**
	 * Sends to the saved phone field, with the mode's scope.
	 */
	private void sendVerifyCode(String phone) {
		SendSmsCodeCallback callback = new SendSmsCodeCallback(this, this, true);
		if (mode == registerType) {
			ExpressApi.sendSmsCode(callback, this.phone, "reg");
		} else {
			ExpressApi.sendSmsCode(callback, this.phone, "findpwd");
		}
	}

	/**
	 * Saves the trimmed text into phone even when it then fails the checks.
	 */
	private boolean validatePhone() {
		boolean result = false;
		phone = phoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			ToastUtils.showToast(this, "请输入手机号码");
		} else if (!LetterUtil.isMobileNumber(phone)) {
			ToastUtils.showToast(this, "手机号格式不正确");
		} else {
			result = true;
		}
		return result;
	}

	private void showExitDialog() {
		exitDialog = new ConfirmDialog(this);
		// Only register mode sets the message and labels; find-password mode shows the dialog with
		// its own defaults.
		if (mode == registerType) {
			exitDialog.setMessage("您要退出注册吗？");
			exitDialog.setCancelText("取消");
			exitDialog.setConfirmText("退出");
		}
		exitDialog.setListener(new ExitDialogListener(this));
		exitDialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back shows the exit prompt, whose confirm leaves; the event goes no further.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the countdown so its ticks stop together with the screen.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

	// Reached by the screen's listeners and reply handlers in package unnamed.

	public static Button getGetCodeButton(NewRegisterActivity activity) {
		return activity.getCodeButton;
	}

	public static Button getSubmitButton(NewRegisterActivity activity) {
		return activity.submitButton;
	}

	public static ClearEditText getCodeEdit(NewRegisterActivity activity) {
		return activity.codeEdit;
	}

	public static ClearEditText getPasswordEdit(NewRegisterActivity activity) {
		return activity.passwordEdit;
	}

	public static boolean isCodeRequested(NewRegisterActivity activity) {
		return activity.codeRequested;
	}

	public static void setCodeRequested(NewRegisterActivity activity, boolean codeRequested) {
		activity.codeRequested = codeRequested;
	}

	public static CodeCountDownTimer getCountDownTimer(NewRegisterActivity activity) {
		return activity.countDownTimer;
	}

	public static int getMode(NewRegisterActivity activity) {
		return activity.mode;
	}

	public static String getPhone(NewRegisterActivity activity) {
		return activity.phone;
	}

	/** The Base64 password of the last submit. */
	public static String getPassword(NewRegisterActivity activity) {
		return activity.password;
	}

	public static void callSendVerifyCode(NewRegisterActivity activity, String phone) {
		activity.sendVerifyCode(phone);
	}

	public static ConfirmDialog getExitDialog(NewRegisterActivity activity) {
		return activity.exitDialog;
	}
}
