/*
 * Opens a courier broadcast's detail screen by broadcast id and type: type 1 for a live broadcast,
 * type 2 for one the test first timed out. It checks the quote list, taking a quote, cancelling,
 * timing out, republishing and deleting. Broadcasts are made and quoted through SendSupport
 * against the app server started in setUp. Each outcome is read back from that server's state:
 * broadcastStatus, the tasks array, or the broadcast's absence. open() waits until the screen
 * holds the broadcast model, so every test can use the views at once.
 */
package com.renlarel.life.send;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renlarel.life.R;
import com.renlarel.life.TestSupport;
import com.renlarel.life.activity.send.ChooseCourierActivity;
import com.renlarel.life.activity.send.CourierBroadcastDetailsActivity;
import com.renlarel.life.activity.setting.ImperialCourierInfoDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.AppServer;
import unnamed.ExpressOrder;

@RunWith(RobolectricTestRunner.class)
public class BroadcastDetailsTest {

	private AppServer server;
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		SendSupport.login(app);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * The intent has no component because buildActivity sets it. The broadcast is fetched after
	 * setup, hence the wait on getBroadcastModel.
	 */
	private CourierBroadcastDetailsActivity open(String id, int type) throws Exception {
		Intent intent = new Intent().putExtra("id", id).putExtra("type", type);
		CourierBroadcastDetailsActivity detail = Robolectric.buildActivity(CourierBroadcastDetailsActivity.class, intent).setup().get();
		TestSupport.waitFor(() -> detail.getBroadcastModel() != null);
		return detail;
	}

	/**
	 * Looks the broadcast up in the server's state by broadcastId. The delete test expects null
	 * once the broadcast is gone.
	 */
	private JsonObject broadcast(String id) {
		return SendSupport.find(server, "broadcasts", "broadcastId", id);
	}

	@Test
	public void quotesAreListedAndOneIsTakenByPhone() throws Exception {
		String id = SendSupport.broadcast(server);
		// One courier quotes 15 on the broadcast before the screen opens.
		SendSupport.post(server, "courier/quote", "broadcastId", id, "memberId", "9001", "quotationAmt", "15");
		CourierBroadcastDetailsActivity detail = open(id, 1);
		assertEquals("寄往:上海市-黄浦区", ((TextView) detail.findViewById(R.id.destination)).getText().toString());
		assertEquals("1个包裹", ((TextView) detail.findViewById(R.id.package_count)).getText().toString());
		// Opening the detail clears the broadcast's newFlag on the server.
		assertFalse(broadcast(id).get("newFlag").getAsBoolean());
		ListView rows = (ListView) detail.findViewById(R.id.courier_list);
		assertEquals(2, rows.getAdapter().getCount());

		// The quote's row opens its courier; the icon opens the courier picker with the broadcast.
		rows.performItemClick(null, 1, 1);
		Intent courier = shadowOf(detail).getNextStartedActivity();
		assertEquals(ImperialCourierInfoDetailActivity.class.getName(), courier.getComponent().getClassName());
		assertEquals(CourierBroadcastDetailsActivity.intentFlags, courier.getFlags());
		assertEquals("李师傅", ((ExpressOrder) courier.getSerializableExtra("BroadcastTaskModel")).getPhotos().get(0).getCourierName());
		detail.findViewById(R.id.choose_courier_icon).performClick();
		assertEquals(ChooseCourierActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

		// The add button is reached by asking the adapter for row 1's view, and its dialog comes
		// up with the courier's phone filled in.
		rows.getAdapter().getView(1, null, rows).findViewById(R.id.btn_add).performClick();
		Dialog phone = ShadowDialog.getLatestDialog();
		assertEquals("13800000001", ((EditText) phone.findViewById(R.id.inputView)).getText().toString());
		phone.findViewById(R.id.positiveButton).performClick();
		// Confirming creates one task with taskStatus "0" and moves the broadcast to status "3". A
		// second dialog then replaces the phone dialog, and its confirm closes the screen.
		TestSupport.waitFor(() -> server.state.getAsJsonArray("tasks").size() == 1);
		JsonObject task = server.state.getAsJsonArray("tasks").get(0).getAsJsonObject();
		assertEquals("李师傅", task.get("courierName").getAsString());
		assertEquals("0", task.get("taskStatus").getAsString());
		assertEquals("3", broadcast(id).get("broadcastStatus").getAsString());
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != phone);
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog2_confirm).performClick();
		assertTrue(detail.isFinishing());
	}

	@Test
	public void cancellingTakesTheBroadcastBack() throws Exception {
		String id = SendSupport.broadcast(server);
		CourierBroadcastDetailsActivity detail = open(id, 1);
		// The top-right button asks to cancel; the action runs from the dialog's negativeButton
		// and sets broadcastStatus "2".
		detail.findViewById(R.id.btn_topbar_right).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
		TestSupport.waitFor(detail::isFinishing);
		assertEquals("2", broadcast(id).get("broadcastStatus").getAsString());
	}

	@Test
	public void theBroadcastTimesOutWhenItsCountdownEnds() throws Exception {
		String id = SendSupport.broadcast(server);
		// createTime is set 3 hours less 2 seconds in the past. Idling the main looper 3 seconds
		// carries the clock past the 3-hour mark, so the countdown ends, the screen finishes and
		// the status becomes "5".
		broadcast(id).addProperty("createTime", System.currentTimeMillis() - 3 * 3600 * 1000L + 2000);
		CourierBroadcastDetailsActivity detail = open(id, 1);
		ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
		TestSupport.waitFor(detail::isFinishing);
		assertEquals("5", broadcast(id).get("broadcastStatus").getAsString());
	}

	@Test
	public void aTimedOutBroadcastIsRepublishedOrDeleted() throws Exception {
		String again = SendSupport.broadcast(server);
		String gone = SendSupport.broadcast(server);
		// Both broadcasts are timed out on the server first, so each is opened with type 2.
		SendSupport.post(server, "broadcast/timeoutBroadcast", "broadcastId", again);
		SendSupport.post(server, "broadcast/timeoutBroadcast", "broadcastId", gone);

		CourierBroadcastDetailsActivity detail = open(again, 2);
		detail.findViewById(R.id.republish).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
		TestSupport.waitFor(detail::isFinishing);
		// Republishing returns the broadcast to status "1", while deleting the other one removes
		// it from the server's state entirely.
		assertEquals("1", broadcast(again).get("broadcastStatus").getAsString());

		CourierBroadcastDetailsActivity other = open(gone, 2);
		other.findViewById(R.id.delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
		TestSupport.waitFor(other::isFinishing);
		assertNull(broadcast(gone));
	}
}
