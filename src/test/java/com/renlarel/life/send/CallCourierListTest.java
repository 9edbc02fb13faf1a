/*
 * Drives the sent-orders list screen against the stub app server. Broadcasts and courier tasks are
 * created first through the server's HTTP paths. The activity is then built and polled until its
 * adapter shows the expected rows. Each test gets a fresh server and a logged-in member from
 * setUp, and tearDown stops the server so state does not carry over. row maps an order id to its
 * list position through getDisplayList, and task builds a courier task in a chosen state; the
 * tests then check each row's status and which detail screen a click opens.
 */
package com.renlarel.life.send;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.renlarel.life.R;
import com.renlarel.life.TestSupport;
import com.renlarel.life.activity.send.CallCourierListActivity;
import com.renlarel.life.activity.send.CourierBroadcastDetailsActivity;
import com.renlarel.life.activity.send.CourierDetailsForDJJActivity;
import com.renlarel.life.activity.send.CourierDetailsForOtherActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.AppServer;
import unnamed.ExpressOrder;

@RunWith(RobolectricTestRunner.class)
public class CallCourierListTest {

	/**
	 * Replaced in setUp before every test, so state written by one test never reaches another.
	 */
	private AppServer server;
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		// Login must come before the activity is built, since the list is loaded for the stored
		// member.
		SendSupport.login(app);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Positions are looked up by id rather than assumed, so the test does not depend on the order
	 * in which the screen sorts its rows.
	 */
	private int row(CallCourierListActivity list, String id) {
		List<ExpressOrder> shown = CallCourierListActivity.getDisplayList(list);
		for (int i = 0; i < shown.size(); i++) {
			if (shown.get(i).getId().equals(id)) {
				return i;
			}
		}
		// A missing id yields -1, so a later shown.get(-1) throws and fails the test rather than
		// checking the wrong row.
		return -1;
	}

	/** A broadcast that a courier took: the member took the quote. */
	private String task(String courier, boolean accepted, boolean rejected) throws Exception {
		// Each call starts a new broadcast, so no two tasks share a quote.
		String id = SendSupport.broadcast(server);
		String quote = SendSupport.post(server, "courier/quote", "broadcastId", id, "memberId", courier, "quotationAmt", "12")
				.getAsJsonObject("data").get("id").getAsString();
		SendSupport.post(server, "broadcast/createTask/personal", "broadcastId", id, "quotateId", quote, "senderPhone", "13800000001");
		// The new task's id is read from the last entry of the server's tasks array, which holds
		// only while createTask appends and nothing else adds a task in between.
		String taskId = server.state.getAsJsonArray("tasks").get(server.state.getAsJsonArray("tasks").size() - 1)
				.getAsJsonObject().get("taskId").getAsString();
		// Both flags may be set; accept then runs before reject.
		if (accepted) {
			SendSupport.post(server, "courier/accept", "taskId", taskId);
		}
		if (rejected) {
			SendSupport.post(server, "courier/reject", "taskId", taskId, "cause", "12");
		}
		return taskId;
	}

	@Test
	public void myOrdersShowBroadcastsAndTasksEachOpeningItsDetail() throws Exception {
		String quoted = SendSupport.broadcast(server);
		SendSupport.post(server, "courier/quote", "broadcastId", quoted, "memberId", "9001", "quotationAmt", "10");
		String late = SendSupport.broadcast(server);
		SendSupport.post(server, "broadcast/timeoutBroadcast", "broadcastId", late);
		String cancelled = SendSupport.broadcast(server);
		SendSupport.post(server, "broadcast/cancelBroadcast", "broadcastId", cancelled);
		String accepted = task("9001", true, false);
		String waiting = task("9002", false, false);
		String rejected = task("9002", false, true);
		// A cause in words rather than a code: the courier turned the task down.
		String worded = task("9002", false, false);
		SendSupport.post(server, "courier/reject", "taskId", worded, "cause", "地址不对");

		CallCourierListActivity list = Robolectric.buildActivity(CallCourierListActivity.class).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.call_courier_list);
		// Seven orders are created (three broadcasts, four tasks) but six rows are awaited, so the
		// cancelled broadcast must not appear; waitFor polls because the list loads
		// asynchronously.
		TestSupport.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 6);
		List<ExpressOrder> shown = CallCourierListActivity.getDisplayList(list);
		// Status strings are compared as returned, and the two rejected tasks must share one
		// status whether the cause was sent as a code or in words.
		assertEquals("1", shown.get(row(list, quoted)).getStatus());
		assertEquals("2", shown.get(row(list, late)).getStatus());
		assertEquals("3", shown.get(row(list, accepted)).getStatus());
		assertEquals("6", shown.get(row(list, waiting)).getStatus());
		assertEquals("4", shown.get(row(list, rejected)).getStatus());
		assertEquals("4", shown.get(row(list, worded)).getStatus());
		assertEquals("李师傅", shown.get(row(list, accepted)).getCourierName());

		// The row index is used directly as the click position, which holds only while the list
		// has no header rows.
		rows.performItemClick(null, row(list, quoted), 0);
		// getNextStartedActivity consumes the recorded intent, so each click's intent is read
		// before the next click.
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(CourierBroadcastDetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(quoted, detail.getStringExtra("id"));
		assertEquals(1, detail.getIntExtra("type", 0));
		assertTrue(detail.getBooleanExtra("isNewFlag", false));
		rows.performItemClick(null, row(list, late), 0);
		assertEquals(2, shadowOf(list).getNextStartedActivity().getIntExtra("type", 0));
		rows.performItemClick(null, row(list, accepted), 0);
		Intent handOver = shadowOf(list).getNextStartedActivity();
		assertEquals(CourierDetailsForDJJActivity.class.getName(), handOver.getComponent().getClassName());
		assertEquals(accepted, handOver.getStringExtra("id"));
		// Rejected tasks open a different detail screen from accepted ones, and the type extra
		// carries the row's status as a number.
		rows.performItemClick(null, row(list, rejected), 0);
		Intent other = shadowOf(list).getNextStartedActivity();
		assertEquals(CourierDetailsForOtherActivity.class.getName(), other.getComponent().getClassName());
		assertEquals(4, other.getIntExtra("type", 0));
	}

	@Test
	public void theListReloadsOnItsUpdateBroadcast() throws Exception {
		String id = SendSupport.broadcast(server);
		CallCourierListActivity list = Robolectric.buildActivity(CallCourierListActivity.class).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.call_courier_list);
		TestSupport.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
		SendSupport.post(server, "broadcast/cancelBroadcast", "broadcastId", id);
		// Only this action string triggers the reload; the server has already cancelled the
		// broadcast, so the reload must drop it.
		app.sendBroadcast(new Intent("call.courier.list.update"));
		TestSupport.waitFor(() -> rows.getAdapter().getCount() == 0);
		// With zero rows the empty prompt must be visible.
		assertEquals(android.view.View.VISIBLE, list.findViewById(R.id.empty_prompt).getVisibility());
	}
}
