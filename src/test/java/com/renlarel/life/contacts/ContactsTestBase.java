/*
 * JUnit base for the contacts tests. Before each test it starts the stub server through
 * TestSupport and stores a logged-in UserInfo under "userInfo"; after each test it stops that
 * server.
 */
package com.renlarel.life.contacts;

import android.app.Application;

import com.renlarel.life.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import stubs.AppServer;
import unnamed.AppStorage;
import unnamed.UserInfo;

/** The replacement server, and member 1001 of the account seed logged in (its contacts are in the contacts seed). */
public abstract class ContactsTestBase {

	protected final Application app = RuntimeEnvironment.getApplication();
	protected AppServer server;

	@Before
	public void startServer() throws Exception {
		server = TestSupport.startServer();
		UserInfo user = new UserInfo();
		// The token 1001 matches the member whose seeded contacts the subclasses expect to load.
		user.setToken("1001");
		user.setUserId("13800138000");
		user.setLoggedIn(true);
		AppStorage.getInstance(app).put("userInfo", user);
	}

	@After
	public void stopServer() {
		server.stop();
	}
}
