/*
 * Covers the screen that serves both sign-up and password reset, opened from the matching
 * login-screen button. A test types a phone and requests a code. It then reads the code the stub
 * server stored under "type:phone" in smsCodes and submits it with a password. Success means the
 * screen finishes and the server's members array holds the expected Base64 password.
 */
package com.renlarel.life.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.renlarel.life.R;
import com.renlarel.life.TestSupport;
import com.renlarel.life.activity.setting.NewRegisterActivity;
import com.renlarel.life.activity.setting.UserLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.AppServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	private AppServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Opens the register screen the way the login screen's button does. */
	private NewRegisterActivity open(int button) {
		// The mode comes from the intent the login screen starts, so the register screen is built
		// from that captured intent rather than a fresh one.
		UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		login.findViewById(button).performClick();
		Intent intent = shadowOf(login).getNextStartedActivity();
		return Robolectric.buildActivity(NewRegisterActivity.class, intent).setup().get();
	}

	/** Asks for a code and reads it where a person would: the server's log, here its state. */
	private String requestCode(NewRegisterActivity screen, String phone, String type) throws Exception {
		((EditText) screen.findViewById(R.id.register_phone_edit)).setText(phone);
		screen.findViewById(R.id.get_code_btn).performClick();
		// Codes are keyed by type and phone, e.g. "reg:13900139000" for sign-up or
		// "findpwd:13800138000" for reset, and the request is answered later than the click, so
		// the key is waited for.
		TestSupport.waitFor(() -> server.state.getAsJsonObject("smsCodes").has(type + ":" + phone));
		return server.state.getAsJsonObject("smsCodes").get(type + ":" + phone).getAsString();
	}

	private void submit(NewRegisterActivity screen, String code, String password) {
		((EditText) screen.findViewById(R.id.validation_code_edit)).setText(code);
		((EditText) screen.findViewById(R.id.reg_password_edit)).setText(password);
		// The caller waits for the outcome; this only fills the fields and clicks.
		screen.findViewById(R.id.register_btn).performClick();
	}

	@Test
	public void registerAddsTheMemberAndReturnsToLogin() throws Exception {
		NewRegisterActivity screen = open(R.id.sign_up);
		String code = requestCode(screen, "13900139000", "reg");
		// A countdown label ending in "s" shows the resend timer is running, and during it the
		// code button stays disabled.
		TestSupport.waitFor(() -> ((Button) screen.findViewById(R.id.get_code_btn)).getText().toString().endsWith("s"));
		assertTrue(!screen.findViewById(R.id.get_code_btn).isEnabled());
		submit(screen, code, "abcdef");
		TestSupport.waitFor(screen::isFinishing);
		assertNotNull(AccountTests.member(server, "13900139000"));
		// The new member is stored with the Base64 of the chosen password, the same form
		// AccountTests.base64 builds.
		assertEquals(AccountTests.base64("abcdef"), AccountTests.member(server, "13900139000").get("password").getAsString());
	}

	@Test
	public void registeredPhoneGetsNoCode() throws Exception {
		NewRegisterActivity screen = open(R.id.sign_up);
		((EditText) screen.findViewById(R.id.register_phone_edit)).setText(AccountTests.PHONE);
		screen.findViewById(R.id.get_code_btn).performClick();
		TestSupport.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
		// The already-registered refusal leaves smsCodes empty, so no code of any type was issued.
		assertTrue(server.state.getAsJsonObject("smsCodes").size() == 0);
	}

	@Test
	public void wrongCodeIsRefused() throws Exception {
		NewRegisterActivity screen = open(R.id.sign_up);
		String code = requestCode(screen, "13900139000", "reg");
		// Picks a six-digit code sure to differ from the real one: "111111" if the server happened
		// to issue "000000", otherwise "000000".
		submit(screen, code.equals("000000") ? "111111" : "000000", "abcdef");
		TestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A refused code must not create the member.
		assertTrue(AccountTests.member(server, "13900139000") == null);
	}

	@Test
	public void resetForgottenPasswordKeepsTheNewOne() throws Exception {
		NewRegisterActivity screen = open(R.id.forgot_password);
		// Opened from the forgot-password button, the same screen labels its submit button "重设"
		// and requests codes of type "findpwd".
		assertEquals("重设", ((Button) screen.findViewById(R.id.register_btn)).getText().toString());
		String code = requestCode(screen, AccountTests.PHONE, "findpwd");
		submit(screen, code, "654321");
		TestSupport.waitFor(screen::isFinishing);
		assertEquals(AccountTests.base64("654321"), AccountTests.member(server, AccountTests.PHONE).get("password").getAsString());
	}
}
