/*
 * Sets up the account tests' shared member on both sides and reads back what each side stored.
 * loggedIn writes a UserInfo into the app's storage and its in-memory instance, then flags the
 * matching entry in the stub server's members array. kept, member and base64 let the tests compare
 * the app's stored copy and the server's record against expected values.
 */
package com.renlarel.life.account;

import android.app.Application;

import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import stubs.AppServer;
import unnamed.AppStorage;
import unnamed.UserInfo;

/** What the account tests share: the seeded member, and a member kept as after logging in. */
final class AccountTests {

	/**
	 * loggedIn and several tests rely on the server's members array already holding an entry with
	 * this phone, because member would otherwise return null and addProperty would throw.
	 */
	static final String PHONE = "13800138000";
	static final String PASSWORD = "123456";

	private AccountTests() {
	}

	/** Keeps the seeded member as logged in, on the app's side and the server's. */
	static void loggedIn(AppServer server) {
		UserInfo userInfo = new UserInfo();
		userInfo.setUserId(PHONE);
		// userName carries the password here, and ChangePasswordTest expects this field to be
		// replaced by the new password.
		userInfo.setUserName(PASSWORD);
		userInfo.setToken("1001");
		userInfo.setLoggedIn(true);
		// Stored under "userInfo", the same key kept reads back.
		AppStorage.getInstance(app()).put("userInfo", userInfo);
		// The in-memory instance is set as well as the stored copy, so both ways of reaching the
		// current user see the member.
		UserInfo.setInstance(userInfo);
		member(server, PHONE).addProperty("loggedIn", true);
	}

	static UserInfo kept() {
		return (UserInfo) AppStorage.getInstance(app()).get("userInfo");
	}

	static JsonObject member(AppServer server, String phone) {
		// Linear scan in the server's live state, so it sees changes made after setup; the first
		// entry whose phone matches wins, and null means no such member, which RegisterTest checks
		// for.
		for (com.google.gson.JsonElement element : server.state.getAsJsonArray("members")) {
			if (element.getAsJsonObject().get("phone").getAsString().equals(phone)) {
				return element.getAsJsonObject();
			}
		}
		return null;
	}

	/**
	 * The server's record holds the Base64 of the password's bytes, so expected values are built
	 * the same way: "123456" becomes "MTIzNDU2".
	 */
	static String base64(String password) {
		return java.util.Base64.getEncoder().encodeToString(password.getBytes());
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}
}
