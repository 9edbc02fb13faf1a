/*
 * Reaches the notify-recipient screen from the home grid and submits a waybill and a mobile number
 * against the test AppServer. A valid pair must be stored as a notice and must close the screen
 * with a toast. A seven-digit mobile must be refused with nothing sent. No user is logged in for
 * these tests.
 */
package com.renlarel.life.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.renlarel.life.R;
import com.renlarel.life.TestSupport;
import com.renlarel.life.activity.MainActivity;
import com.renlarel.life.activity.NoticeRecipientActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.AppServer;

@RunWith(RobolectricTestRunner.class)
public class NoticeRecipientTest {

	private AppServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private NoticeRecipientActivity open() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView grid = (GridView) home.findViewById(R.id.main_grid);
		// Stays -1 if no label matches; if several match, the last one wins.
		int entry = -1;
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if ("通知收件人".equals(grid.getAdapter().getItem(i))) {
				entry = i;
			}
		}
		grid.performItemClick(null, entry, entry);
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(NoticeRecipientActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(NoticeRecipientActivity.class, intent).setup().get();
	}

	@Test
	public void recipientIsToldTheWaybill() throws Exception {
		NoticeRecipientActivity screen = open();
		((EditText) screen.findViewById(R.id.notice_recipient_waybill)).setText("SF12345678");
		((EditText) screen.findViewById(R.id.notice_recipient_mobile)).setText("13912345678");
		screen.findViewById(R.id.notice_recipient_submit).performClick();
		// Polled, because the screen is expected to close only once the submission has gone
		// through.
		TestSupport.waitFor(screen::isFinishing);
		assertEquals("通知收件人成功", ShadowToast.getTextOfLatestToast());
		// Index 0 is read because a fresh server holds no notices before this one.
		JsonObject notice = server.state.getAsJsonArray("notices").get(0).getAsJsonObject();
		assertEquals("SF12345678", notice.get("waybillNum").getAsString());
		assertEquals("13912345678", notice.get("mobile").getAsString());
	}

	@Test
	public void aWrongMobileSendsNothing() throws Exception {
		NoticeRecipientActivity screen = open();
		((EditText) screen.findViewById(R.id.notice_recipient_waybill)).setText("SF12345678");
		((EditText) screen.findViewById(R.id.notice_recipient_mobile)).setText("1391234");
		screen.findViewById(R.id.notice_recipient_submit).performClick();
		// The refusal is checked right after the click with no wait, so it must happen at once,
		// before any request.
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		// The notices array is expected to exist, and be empty, on a fresh server.
		assertTrue(server.state.getAsJsonArray("notices").isEmpty());
	}
}
