/*
 * Drives the change-password screen as a logged-in member and checks both outcomes: an accepted
 * change and the refusals. Each test fills both fields and clicks submit through one helper. For
 * success it waits for the screen to finish, then compares the server's stored password and the
 * app's stored copy. For refusal it reads the latest toast after each attempt.
 */
package com.renlarel.life.account;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.renlarel.life.R;
import com.renlarel.life.TestSupport;
import com.renlarel.life.activity.setting.ChangePasswordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.AppServer;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

	private AppServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		// Every test starts logged in, because the screen needs a current member whose old
		// password it can check.
		AccountTests.loggedIn(server);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private ChangePasswordActivity changePassword(String oldPassword, String newPassword) {
		// setup() runs the full create, start and resume sequence, so the views exist before the
		// fields are typed into.
		ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.ac_old_password)).setText(oldPassword);
		((EditText) screen.findViewById(R.id.ac_new_password)).setText(newPassword);
		screen.findViewById(R.id.ac_submit).performClick();
		// The screen is returned so a caller can wait on its finishing or read the toast it
		// raised.
		return screen;
	}

	@Test
	public void changePasswordKeepsTheNewOne() throws Exception {
		ChangePasswordActivity screen = changePassword(AccountTests.PASSWORD, "abcdefg");
		// The change completes later than the click, and finishing is the sign it succeeded, so
		// the asserts must come after the wait.
		TestSupport.waitFor(screen::isFinishing);
		assertEquals(AccountTests.base64("abcdefg"), AccountTests.member(server, AccountTests.PHONE).get("password").getAsString());
		assertEquals("abcdefg", AccountTests.kept().getUserName());
	}

	@Test
	public void changePasswordChecksTheOldAndNewPasswords() {
		// The three refusals in order: wrong old password, a new one of only 3 characters where at
		// least 6 are needed, and a new one equal to the old. Each toast is read right after its
		// click with no waitFor, unlike the success case.
		changePassword("nope", "abcdefg");
		assertEquals("请输入正确的旧密码", ShadowToast.getTextOfLatestToast());
		changePassword(AccountTests.PASSWORD, "abc");
		assertEquals("新密码不能少于6位", ShadowToast.getTextOfLatestToast());
		changePassword(AccountTests.PASSWORD, AccountTests.PASSWORD);
		assertEquals("新旧密码不能相同", ShadowToast.getTextOfLatestToast());
	}
}
