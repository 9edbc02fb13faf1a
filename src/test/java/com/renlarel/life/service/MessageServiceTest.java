/*
 * Tests the background message service against two stubs: the app server, and a message server
 * whose port setUp writes into AppContext.MSG_HOST_PORT. startFromHome builds the home screen and
 * starts the service from the intent it recorded, so the service runs as the app would start it.
 * The tests log a member in and wait until the message server sees them online. They then push
 * messages through the app server and check the lines received, the notifications posted and the
 * intents those notifications open. tearDown destroys the service before stopping both servers.
 */
package com.renlarel.life.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.renlarel.life.TestSupport;
import com.renlarel.life.activity.MainActivity;
import com.renlarel.life.activity.query.ExpressDynamicDetailActivity;
import com.renlarel.life.activity.send.CallCourierListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.AppServer;
import stubs.MessageServer;

@RunWith(RobolectricTestRunner.class)
public class MessageServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private AppServer server;
	private MessageServer messages;
	/**
	 * Set only by startFromHome; tearDown checks for null because a test may fail before the
	 * service starts.
	 */
	private ServiceController<BackGroudService> service;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		messages = new MessageServer(server, 0);
		// Port 0 is passed in and the real port is read back through port(), so the service
		// reaches this instance.
		AppContext.MSG_HOST_PORT = messages.port();
	}

	@After
	public void tearDown() throws Exception {
		if (service != null) {
			// Destroyed first, so the service's link closes before the servers under it stop.
			service.destroy();
		}
		messages.stop();
		server.stop();
	}

	/** Home starts the service, as the app does. */
	private void startFromHome() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent started = shadowOf(home).getNextStartedService();
		assertEquals(BackGroudService.class.getName(), started.getComponent().getClassName());
		// This start uses startId 1; a later test sends startId 2 to the running service.
		service = Robolectric.buildService(BackGroudService.class, started).create().startCommand(0, 1);
	}

	private List<Notification> notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	private static Intent opens(Notification notification) {
		// The intent saved in the content PendingIntent is what a tap on the notification would
		// open.
		return shadowOf(notification.contentIntent).getSavedIntent();
	}

	private JsonObject lastLine(int status) {
		JsonObject found = null;
		// The list is locked because the message server adds lines from its own thread; the last
		// line with the status wins, and null means none.
		synchronized (messages.received) {
			for (JsonObject line : messages.received) {
				if (line.get("status").getAsInt() == status) {
					found = line;
				}
			}
		}
		return found;
	}

	/** Runs the main looper until the condition holds, for up to the given seconds. */
	private static void waitFor(int seconds, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			// Idling the main looper every 50 ms lets work posted to it run while the test thread
			// waits.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		// The condition is checked once more, so a timeout fails with "timed out".
		assertTrue("timed out", condition.getAsBoolean());
	}

	@Test
	public void eachMessageIsReceiptedAndOpensMyOrdersOrTheTracking() throws Exception {
		PushTest.logIn(app, "m1");
		startFromHome();
		waitFor(10, () -> messages.isOnline("m1"));
		// Status 2 is the hello line; it must carry channel 02 and the app's current version.
		JsonObject hello = lastLine(2);
		assertEquals("02", hello.get("channelNo").getAsString());
		assertEquals(AppContext.curVersion, hello.get("version").getAsString());

		// A courier accepts the member's booking on the app server.
		JsonObject task = new JsonObject();
		task.addProperty("taskId", "t1");
		task.addProperty("memberId", "m1");
		task.addProperty("taskStatus", "0");
		task.addProperty("courierName", "王师傅");
		// The task is put straight into server state so the accept call finds it.
		server.state.getAsJsonArray("tasks").add(task);
		HttpURLConnection accept = (HttpURLConnection) new URL(server.url() + "courier/accept").openConnection();
		accept.setDoOutput(true);
		accept.getOutputStream().write("taskId=t1".getBytes(StandardCharsets.UTF_8));
		// Reading the response code sends the plain POST body taskId=t1.
		assertEquals(200, accept.getResponseCode());
		// Also waiting until nothing is left waiting for the member means the app has receipted
		// the push.
		waitFor(10, () -> notifications().size() == 1 && !messages.waiting("m1"));
		// The receipt is a status 3 line whose id is 1.
		assertEquals(1, lastLine(3).get("id").getAsLong());
		Notification accepted = notifications().get(0);
		assertEquals("预约成功", accepted.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(CallCourierListActivity.class.getName(), opens(accepted).getComponent().getClassName());

		// The extra joins netId, kuaiCode and billNo with ||; the tracking screen gets each as its
		// own extra, and from as false.
		server.notifyMember("m1", "物流动态", "您的快件已签收", 118, "3||yuantong||880012345678");
		waitFor(10, () -> notifications().size() == 2 && !messages.waiting("m1"));
		Intent tracking = opens(notifications().get(1));
		assertEquals(ExpressDynamicDetailActivity.class.getName(), tracking.getComponent().getClassName());
		assertEquals(3, tracking.getIntExtra("netId", 0));
		assertEquals("yuantong", tracking.getStringExtra("kuaiCode"));
		assertEquals("880012345678", tracking.getStringExtra("billNo"));
		assertFalse(tracking.getBooleanExtra("from", true));

		// A new price also reloads an open broadcast detail.
		server.notifyMember("m1", "新报价", "李师傅报价15元", 114, "1001");
		waitFor(10, () -> notifications().size() == 3);
		// Beside the notification, a broadcast with this action string goes out so that an open
		// detail screen reloads.
		assertEquals("com.amssy.express.activity.send.CourierBroadcastDetailsActivity",
				shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());

		// The heartbeat is a status 4 line naming the member; it is allowed CLIENT_HEART_TIME
		// seconds plus five.
		waitFor(NoticeMsg.CLIENT_HEART_TIME + 5, () -> lastLine(4) != null);
		assertEquals("m1", lastLine(4).get("memberId").getAsString());
	}

	@Test
	public void aMemberWhoLogsInLaterIsConnectedUnderTheirId() throws Exception {
		startFromHome();
		// With no member stored for half a second, no line may reach the message server.
		Thread.sleep(500);
		assertTrue(messages.received.isEmpty());
		PushTest.logIn(app, "m2");
		// Logging in later must connect under the new id without the service being restarted.
		waitFor(15, () -> messages.isOnline("m2"));
	}

	@Test
	public void linkTakenOverElsewhereSaysSoOnScreen() throws Exception {
		PushTest.logIn(app, "m3");
		startFromHome();
		waitFor(10, () -> messages.isOnline("m3"));
		// A second socket says hello for the same member and takes the link over; it stays open
		// inside try while the toast is awaited.
		try (Socket other = new Socket("127.0.0.1", messages.port())) {
			OutputStream out = other.getOutputStream();
			out.write("{\"channelNo\":\"02\",\"memberId\":\"m3\",\"status\":2}\n".getBytes(StandardCharsets.UTF_8));
			out.flush();
			waitFor(10, () -> "socket断开连接".equals(ShadowToast.getTextOfLatestToast()));
		}
	}

	/** The hellos the app sent for a member. */
	private int hellos(String memberId) {
		int count = 0;
		synchronized (messages.received) {
			for (JsonObject line : messages.received) {
				// Only status 2 lines that have computerName count as hellos.
				if (line.get("status").getAsInt() == 2 && line.has("computerName") && memberId.equals(line.get("memberId").getAsString())) {
					count++;
				}
			}
		}
		return count;
	}

	/** Runs the main looper for the given milliseconds. */
	private static void idleFor(int millis) throws InterruptedException {
		// Unlike waitFor, this runs for the full time with no condition, to give unwanted effects
		// time to show.
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	@Test
	public void aMessageWithBracesInItsTextIsShownWhole() throws Exception {
		PushTest.logIn(app, "m4");
		startFromHome();
		waitFor(10, () -> messages.isOnline("m4"));
		server.notifyMember("m4", "预约成功", "快递员{王师傅}已接单", 110, "");
		waitFor(10, () -> notifications().size() == 1 && !messages.waiting("m4"));
		// Braces inside the text must not cut it short, so the notification text equals the text
		// sent.
		assertEquals("快递员{王师傅}已接单", notifications().get(0).extras.getString(Notification.EXTRA_TEXT));
	}

	@Test
	public void aMessageItCannotShowEndsOnlyItsOwnLink() throws Exception {
		PushTest.logIn(app, "m5");
		startFromHome();
		waitFor(10, () -> messages.isOnline("m5"));
		// A tracking message without its bill number is receipted, then fails to show.
		server.notifyMember("m5", "物流动态", "您的快件已签收", 118, "3||yuantong");
		// The message without a bill number is receipted but cannot be shown; a second hello for
		// the member, with the member online again, is awaited.
		waitFor(15, () -> hellos("m5") == 2 && messages.isOnline("m5"));
		idleFor(1000);
		// No toast may appear, unlike the takeover case, and the member must stay online.
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		assertTrue(messages.isOnline("m5"));
	}

	@Test
	public void homeOpenedAgainOrTheServiceStartedAgainKeepsOneLink() throws Exception {
		PushTest.logIn(app, "m6");
		startFromHome();
		waitFor(10, () -> messages.isOnline("m6"));
		// Home opened again sends the running service another start command.
		Robolectric.buildActivity(MainActivity.class).setup();
		// The running service gets a second start command with startId 2; after 1.5 s only one
		// hello may exist.
		service.startCommand(0, 2);
		idleFor(1500);
		assertEquals(1, hellos("m6"));
		assertEquals(null, ShadowToast.getTextOfLatestToast());

		// Destroyed and started again, it connects once more.
		service.destroy();
		// The pause lets the old link close before home starts the service anew, which must then
		// say hello a second time.
		Thread.sleep(500);
		startFromHome();
		waitFor(10, () -> hellos("m6") == 2 && messages.isOnline("m6"));
	}
}
