package com.renlarel.life.contacts;

import android.app.Application;

import com.renlarel.life.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import stubs.AppServer;
import unnamed.AppStorage;
import unnamed.UserInfo;

/** The replacement server, and member m1 of its contacts seed logged in. */
public abstract class ContactsTestBase {

	protected final Application app = RuntimeEnvironment.getApplication();
	protected AppServer server;

	@Before
	public void startServer() throws Exception {
		server = TestSupport.startServer();
		UserInfo user = new UserInfo();
		user.setToken("m1");
		user.setUserId("13800000001");
		user.setLoggedIn(true);
		AppStorage.getInstance(app).put("userInfo", user);
	}

	@After
	public void stopServer() {
		server.stop();
	}
}
