/*
 * Checks the Settings screen, opened through the home grid, in logged-in and logged-out states.
 * Helpers set the in-memory user before each test and, where needed, mark the seeded member logged
 * in. Each test builds Settings from the intent the home screen started, then clicks rows and
 * inspects the screens each one starts, the toasts and the visible views. Logout is confirmed
 * through the screen's popup, and both the app's stored copy and the server's member flag are then
 * checked.
 */
package com.renlarel.life.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.renlarel.life.R;
import com.renlarel.life.TestSupport;
import com.renlarel.life.activity.MainActivity;
import com.renlarel.life.activity.setting.AboutActivity;
import com.renlarel.life.activity.contacts.PersonalDataActivity;
import com.renlarel.life.activity.setting.ChangePasswordActivity;
import com.renlarel.life.activity.setting.ImperialCouriersListActivity;
import com.renlarel.life.activity.setting.SettingActivity;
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

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private AppServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		// Starts every test logged out in memory; tests that need a member call
		// AccountTests.loggedIn before opening Settings.
		UserInfo.setInstance(null);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Opens Settings from its home entry. */
	private SettingActivity openFromHome() {
		// The grid items are compared with equals against the title string, so the adapter's items
		// must be the titles themselves; the row's view argument is null and its position doubles
		// as its id.
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView grid = (GridView) home.findViewById(R.id.main_grid);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (grid.getAdapter().getItem(i).equals(home.getString(R.string.setting_title))) {
				grid.performItemClick(null, i, i);
			}
		}
		// The home screen's started intent is replayed into a new SettingActivity, since
		// Robolectric only records the start.
		Intent intent = shadowOf(home).getNextStartedActivity();
		return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
	}

	private String text(SettingActivity settings, int id) {
		return ((TextView) settings.findViewById(id)).getText().toString();
	}

	@Test
	public void settingsShowTheMemberAndOpenTheirScreens() throws Exception {
		// Login state is put in place before Settings is built, because the checks that follow
		// read it straight away.
		AccountTests.loggedIn(server);
		SettingActivity settings = openFromHome();
		assertEquals(AccountTests.PHONE, text(settings, R.id.textview_phone));
		// The phone shows at once, but the textview_password field only reaches "张三" later, hence
		// the wait.
		TestSupport.waitFor(() -> "张三".equals(text(settings, R.id.textview_password)));
		assertEquals(View.VISIBLE, settings.findViewById(R.id.button_logout).getVisibility());
		settings.findViewById(R.id.rl_imperial_couriers).performClick();
		// getNextStartedActivity consumes each intent it returns, so each check sees only the
		// screen started by the row just clicked.
		assertEquals(ImperialCouriersListActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		settings.findViewById(R.id.rl_usercode).performClick();
		assertEquals(PersonalDataActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		settings.findViewById(R.id.rl_about).performClick();
		assertEquals(AboutActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		settings.findViewById(R.id.rl_change_password).performClick();
		assertEquals(ChangePasswordActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		settings.findViewById(R.id.rl_update).performClick();
		// The update row answers with a "already the latest version" toast.
		assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
		// The notice switch toasts "关" when turned off and "开" when turned on. Idling the main
		// looper between the two clicks lets work queued by the first run before the second.
		settings.findViewById(R.id.switch_notice).performClick();
		assertEquals("关", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idle();
		settings.findViewById(R.id.switch_notice).performClick();
		assertEquals("开", ShadowToast.getTextOfLatestToast());
		// PushManager.started is a static flag read directly; after notices are turned back on it
		// must be true.
		assertTrue(PushManager.started);
	}

	@Test
	public void loggedOutSettingsOpenLogin() {
		SettingActivity settings = openFromHome();
		// Logged out, the phone label reads "未登录", the change-password row is hidden, and the row
		// that would open personal data opens login instead.
		assertEquals("未登录", text(settings, R.id.textview_phone));
		assertEquals(View.GONE, settings.findViewById(R.id.rl_change_password).getVisibility());
		settings.findViewById(R.id.rl_usercode).performClick();
		assertEquals(UserLoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void logOutClearsTheKeptMember() throws Exception {
		AccountTests.loggedIn(server);
		SettingActivity settings = openFromHome();
		settings.findViewById(R.id.button_logout).performClick();
		// The popup isn't reachable through the view tree, so the screen hands it out through a
		// static getter.
		PopupWindow popup = SettingActivity.getLogoutDialog(settings);
		popup.getContentView().findViewById(R.id.popup_exit_confirm).performClick();
		// The label changes some time after the confirm click, so the test waits on it before
		// checking the rest.
		TestSupport.waitFor(() -> "未登录".equals(text(settings, R.id.textview_phone)));
		assertFalse(popup.isShowing());
		// Logout keeps the "userInfo" entry but marks it logged out with a null token, and the
		// server's member flag turns false.
		assertFalse(AccountTests.kept().isLoggedIn());
		assertNull(AccountTests.kept().getToken());
		assertFalse(AccountTests.member(server, AccountTests.PHONE).get("loggedIn").getAsBoolean());
		assertEquals(View.GONE, settings.findViewById(R.id.button_logout).getVisibility());
	}
}
