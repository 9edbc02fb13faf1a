/*
 * Exercises the login screen against the stub server for success, a server-side refusal and input
 * rejected on the phone. Typing fills the phone and password fields. A click sends the request and
 * the test waits for the screen to finish or for a toast. After success it checks the result code,
 * the stored UserInfo, UserUtils' view of the login and the server's loggedIn flag.
 */
package com.renlarel.life.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.renlarel.life.R;
import com.renlarel.life.TestSupport;
import com.renlarel.life.activity.setting.UserLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.AppServer;
import unnamed.UserInfo;
import unnamed.UserUtils;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	private AppServer server;
	private UserLoginActivity login;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		// Clears the in-memory user left by an earlier test so each one starts logged out.
		UserInfo.setInstance(null);
		login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Only fills the two fields; a test must still click or send an editor action to submit.
	 */
	private void type(String phone, String password) {
		((EditText) login.findViewById(R.id.login_email)).setText(phone);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
	}

	@Test
	public void logInKeepsTheMemberAndReturns() throws Exception {
		type(AccountTests.PHONE, AccountTests.PASSWORD);
		// The login button is enabled once both fields hold text; with both empty it is disabled,
		// as the last test checks.
		assertTrue(login.findViewById(R.id.login).isEnabled());
		login.findViewById(R.id.login).performClick();
		TestSupport.waitFor(login::isFinishing);
		// A successful login finishes with RESULT_OK for whichever screen opened it.
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		UserInfo kept = AccountTests.kept();
		assertEquals(AccountTests.PHONE, kept.getUserId());
		// No test helper seeds a token here, so "1001" must come from the server's login answer.
		assertEquals("1001", kept.getToken());
		assertTrue(UserUtils.isLoggedIn(login));
		assertTrue(AccountTests.member(server, AccountTests.PHONE).get("loggedIn").getAsBoolean());
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() throws Exception {
		type(AccountTests.PHONE, "wrong1");
		login.findViewById(R.id.login).performClick();
		// The 11-digit seeded phone passes the local checks, so the request reaches the server and
		// the toast shows the server's own "wrong password" text; the screen stays open and nobody
		// is logged in.
		TestSupport.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertFalse(UserUtils.isLoggedIn(login));
	}

	@Test
	public void emptyFieldOrBadPhoneIsRefusedBeforeAnyRequest() {
		assertFalse(login.findViewById(R.id.login).isEnabled());
		EditText password = (EditText) login.findViewById(R.id.login_password);
		// The disabled button can't be used to trigger the checks, so the keyboard's done action
		// on the password field submits instead.
		password.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("账户或密码不能为空", ShadowToast.getTextOfLatestToast());
		// "1380013" has 7 digits against the seeded phone's 11, so the refusal becomes a
		// phone-format error rather than the empty-field one.
		type("1380013", AccountTests.PASSWORD);
		password.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
	}
}
