/*
 * Checks push registration against the test AppServer. Starting the push client while logged in
 * must record a binding from the member to the push id the app stored locally. Starting it while
 * logged out must only mark the app as bound. A notification click with custom type 114 must open
 * the order list and broadcast a list refresh. setUp gives each test a fresh server and tearDown
 * stops it.
 */
package com.renlarel.life.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.baidu.android.pushservice.PushManager;
import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.renlarel.life.TestSupport;
import com.renlarel.life.activity.send.CallCourierListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.AppServer;
import unnamed.AppBindHelper;
import unnamed.AppStorage;
import unnamed.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private AppServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Static and package-private so other tests can log in too; the member id goes in as the
	 * user's token, and the server is expected to key the binding by that same value.
	 */
	static void logIn(Application app, String memberId) {
		UserInfo user = new UserInfo();
		user.setUserId("13800000000");
		user.setToken(memberId);
		user.setLoggedIn(true);
		AppStorage.getInstance(app).put("userInfo", user);
	}

	private boolean bound(String memberId) {
		// pushBindings is checked first because getAsJsonObject on a missing member gives null.
		return server.state.has("pushBindings") && server.state.getAsJsonObject("pushBindings").has(memberId);
	}

	@Test
	public void bindTellsTheServerAndAClickOpensMyOrders() throws Exception {
		logIn(app, "m1");
		PushManager.startWork(app, 0, "key");
		TestSupport.waitFor(() -> bound("m1"));
		// The push id sits under the key userId, separate from the UserInfo stored by logIn, and
		// the server binding must carry the same value as deviceToken.
		String pushId = AppStorage.getInstance(app).getString("userId");
		assertEquals(pushId, server.state.getAsJsonObject("pushBindings").getAsJsonObject("m1").get("deviceToken").getAsString());
		assertTrue(AppBindHelper.isBound(app));

		// setPackage limits delivery to this app's own receivers.
		app.sendBroadcast(new Intent(FrontiaPushMessageReceiver.ACTION_NOTIFICATION_CLICK).setPackage(app.getPackageName())
				.putExtra(FrontiaPushMessageReceiver.EXTRA_TITLE, "新报价")
				.putExtra(FrontiaPushMessageReceiver.EXTRA_CUSTOM_CONTENT, "{\"type\":\"114\"}"));
		shadowOf(Looper.getMainLooper()).idle();
		// The order list is expected to be started from the application context, so it is read
		// from the application's shadow and not from an activity's.
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(CallCourierListActivity.class.getName(), opened.getComponent().getClassName());
		assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "call.courier.list.update".equals(i.getAction())));
	}

	@Test
	public void bindWhileLoggedOutKeepsThePushIdOnlyHere() throws Exception {
		PushManager.startWork(app, 0, "key");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(AppBindHelper.isBound(app));
		assertTrue(AppStorage.getInstance(app).getString("userId").startsWith("user-"));
		// An absent binding cannot be polled for, so the test waits a fixed time for any
		// background request to reach the server before asserting that none did.
		Thread.sleep(300);
		assertFalse(server.state.has("pushBindings"));
	}
}
