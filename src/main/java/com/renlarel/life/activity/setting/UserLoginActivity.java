/*
 * Runs the phone-and-password login form. Text watchers call refreshLoginButton so the login
 * button is only enabled while both fields hold text. A tap on login first runs validateInput,
 * which also stores phone and password in fields, and then sends a phone check through
 * VerifyCallback. login then sends the phone and the Base64-encoded password, and callers outside
 * reach it through callLogin. Register and reset open the same screen, with the mode carried in
 * the intent flags.
 */
package com.renlarel.life.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dtr.zbar.build.R;
import com.renlarel.life.activity.BaseActivity;
import com.renlarel.life.widget.ClearEditText;

import org.kobjects.base64.Base64;

import unnamed.PhoneWatcher;
import unnamed.PasswordWatcher;
import unnamed.EditorActionListener;
import unnamed.VerifyCallback;
import unnamed.LoginCallback;
import unnamed.ExpressApi;
import unnamed.AppStorage;
import unnamed.UserInfo;
import unnamed.ToastUtils;
import unnamed.StringUtils;

public class UserLoginActivity extends BaseActivity {
	private Button loginButton;
	private Button registerButton;
	private Button resetButton;
	private ClearEditText phoneEdit;
	private ImageView backButton;
	private EditText passwordEdit;
	
	private int fromSource;// 启动时传入的 from 参数，默认为 0
	private AppStorage dataStore;
	private String phone;
	private String password;
	
	/**
	 * Reads the phone and password that validateInput last stored, so validateInput must have run
	 * first. The password bytes come from the platform default charset before encoding, so "abc"
	 * is sent as "YWJj".
	 */
	private void login(boolean isLoadingShow) {
		ExpressApi.login(this, new LoginCallback(this, this, true, isLoadingShow), phone, Base64.encode(password.getBytes()));
	}

	/**
	 * Fills the phone box with the stored user id when one exists, so phoneEdit must already be
	 * bound by initView.
	 */
	private void initUserInfo() {
		initCommon();
		dataStore = AppStorage.getInstance(context);
		UserInfo userInfo = (UserInfo) dataStore.get("userInfo");
		if (userInfo != null) {
			phoneEdit.setText(userInfo.getUserId());
		}

		final Intent intent = getIntent();
		fromSource = intent.getIntExtra("from", 0);
	}

	/**
	 * For example, a filled phone with an empty password leaves the button disabled.
	 */
	private void refreshLoginButton() {
		if (TextUtils.isEmpty(phoneEdit.getText().toString()) || TextUtils.isEmpty(passwordEdit.getText().toString())) {
			loginButton.setEnabled(false);
		} else {
			loginButton.setEnabled(true);
		}
	}

	/**
	 * Checks run in order and stop at the first failure, so only one toast appears. The fields are
	 * stored even when the check fails.
	 */
	private boolean validateInput() {
		phone = phoneEdit.getText().toString();
		password = passwordEdit.getText().toString();
		boolean validate = false;
		if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
			ToastUtils.showToast(context, "账户或密码不能为空");
		} else if (!StringUtils.isMobileNumber(phone)) {
			ToastUtils.showToast(context, "手机号格式不正确");
		} else {
			validate = true;
		}
		return validate;
	}

	private void requestLogin() {
		// Only the phone goes to the server at this step, and the reply goes to VerifyCallback.
		ExpressApi.validatePhone(new VerifyCallback(this, UserLoginActivity.this, true), phone);
	}

	@Override
	protected void initData() {
		//键盘不盖住界面
		getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_login_ll);
		backButton=(ImageView) findViewById(R.id.ivBack);
		backButton.setOnClickListener(this);
		loginButton = (Button) findViewById(R.id.login);
		registerButton = (Button) findViewById(R.id.sign_up);
		resetButton = (Button) findViewById(R.id.forgot_password);
		phoneEdit = (ClearEditText) findViewById(R.id.login_email);
		passwordEdit = (EditText) findViewById(R.id.login_password);

		loginButton.setOnClickListener(this);
		resetButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		phoneEdit.setOnClickListener(this);
		// Called once before the watchers are attached, to set the starting state.
		refreshLoginButton();
		phoneEdit.addTextChangedListener(new PhoneWatcher(this));
		passwordEdit.addTextChangedListener(new PasswordWatcher(this));
		passwordEdit.setOnEditorActionListener(new EditorActionListener(this));
	}
	
	@Override
	public void onBackPressed() {
		// The result must be set before super.onBackPressed finishes the activity, or the caller
		// would not receive it. The ivBack button finishes without setting one.
		setResult(Activity.RESULT_OK);
		super.onBackPressed();
		overridePendingTransition(0, R.anim.push_bottom_out);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			overridePendingTransition(0, R.anim.push_bottom_out);
			break;
		case R.id.login:
			if (validateInput()) {
				requestLogin();
			}
			break;

		case R.id.sign_up:
			Intent intent = new Intent(this, NewRegisterActivity.class);
			// registerType and findPasswordType are added as intent flags, which
			// NewRegisterActivity reads to pick its mode.
			intent.addFlags(NewRegisterActivity.registerType);
			openActivity(this, intent);
			break;

		case R.id.forgot_password:
			Intent resetIntent = new Intent(this, NewRegisterActivity.class);
			resetIntent.addFlags(NewRegisterActivity.findPasswordType);
			openActivity(this, resetIntent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 初始化登录信息
		initUserInfo();
	}

	// Reached by the screen's listeners and reply handlers in package unnamed.

	public static void callRefreshLoginButton(UserLoginActivity activity) {
		activity.refreshLoginButton();
	}

	public static boolean callValidateInput(UserLoginActivity activity) {
		return activity.validateInput();
	}

	public static void callRequestLogin(UserLoginActivity activity) {
		activity.requestLogin();
	}

	public static void callLogin(UserLoginActivity activity, boolean isLoadingShow) {
		activity.login(isLoadingShow);
	}

	public static String getPhone(UserLoginActivity activity) {
		return activity.phone;
	}

	public static String getPassword(UserLoginActivity activity) {
		return activity.password;
	}
}
