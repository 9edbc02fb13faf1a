/*
 * Logs in member "1001" and starts and stops the stub server around every contact-edit test. The
 * server runs first, then a logged-in UserInfo is stored under "userInfo". Subclasses read the
 * server's live contacts, groups and tags arrays, look up entries by key, answer the name dialog
 * and idle the main looper.
 */
package com.renlarel.life.contactedit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renlarel.life.R;
import com.renlarel.life.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.AppServer;
import unnamed.AppStorage;
import unnamed.UserInfo;

/** A logged-in member "1001" (the account area's member) and the replacement server, for the contact-edit screens. */
public abstract class ContactEditTestBase {

	/**
	 * Used as both token and user id of the stored user, and as the memberId the tests expect on
	 * saved contacts and groups.
	 */
	protected static final String MEMBER = "1001";
	protected AppServer server;
	protected final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void logInAndStartServer() throws Exception {
		server = TestSupport.startServer();
		UserInfo user = new UserInfo();
		user.setToken(MEMBER);
		user.setUserId(MEMBER);
		user.setLoggedIn(true);
		// Only the stored copy is set; unlike AccountTests.loggedIn, no in-memory UserInfo
		// instance is set and no server member is flagged.
		AppStorage.getInstance(app).put("userInfo", user);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Types the name into the open name dialog (SelectDialog) and confirms it. */
	protected static void answerNameDialog(String name) {
		// Takes the most recent dialog, so it must be called straight after the click that opened
		// the name dialog.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.select_dialog_input)).setText(name);
		dialog.findViewById(R.id.select_dialog_confirm).performClick();
	}

	/** The kept entry of a server list whose key has the value, or null. */
	protected static JsonObject kept(com.google.gson.JsonArray list, String key, String value) {
		for (JsonElement e : list) {
			if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/**
	 * These return the server's live arrays, so the tests see the app's saves in them, and entries
	 * added to them reach the app on its next load.
	 */
	protected com.google.gson.JsonArray tags() {
		return server.state.getAsJsonArray("contactTags");
	}

	protected com.google.gson.JsonArray groups() {
		return server.state.getAsJsonArray("contactGroups");
	}

	protected com.google.gson.JsonArray contacts() {
		return server.state.getAsJsonArray("contacts");
	}

	/**
	 * Runs every task already posted to the main looper now, for checks that must come after
	 * queued work.
	 */
	protected static void idle() {
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}
}
