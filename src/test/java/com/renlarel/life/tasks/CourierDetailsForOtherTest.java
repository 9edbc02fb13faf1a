/*
 * Opens tasks in several states from My orders and drives the detail screen's actions against the
 * test AppServer. It republishes a rejected broadcast task, deletes a cancelled task, cancels an
 * appointment, deletes parcels until the task itself goes, opens the station, and renders a task
 * with no contact address. open checks which screen type each task state maps to. confirm presses
 * the dialog's 确定 button before each server call.
 */
package com.renlarel.life.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renlarel.life.R;
import com.renlarel.life.TestSupport;
import com.renlarel.life.activity.send.CourierDetailsForOtherActivity;
import com.renlarel.life.activity.setting.StationInfoDetailActivity1;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.AppServer;
import unnamed.Company;

@RunWith(RobolectricTestRunner.class)
public class CourierDetailsForOtherTest {

	private AppServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		TaskFixtures.login();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Opens the task from My orders; the detail has arrived when its parcel list is set. */
	private CourierDetailsForOtherActivity open(String taskId, int type) throws Exception {
		// Each test seeds its task before calling this, since the My orders list must contain the
		// task for openFromMyOrders to find it.
		Intent intent = TaskFixtures.openFromMyOrders(taskId);
		assertEquals(CourierDetailsForOtherActivity.class.getName(), intent.getComponent().getClassName());
		// The type follows the task: status 3 with cause 10 on a broadcast gives 4, status 3 with
		// cause 1 gives 5, and status 0 gives 6.
		assertEquals(type, intent.getIntExtra("type", 0));
		CourierDetailsForOtherActivity screen = Robolectric.buildActivity(CourierDetailsForOtherActivity.class, intent)
				.setup().get();
		ListView list = (ListView) screen.findViewById(R.id.activity_task_status_detail_list);
		TestSupport.waitFor(() -> list.getAdapter() != null);
		return screen;
	}

	/** The order dialogs label their buttons 取消 and 确定; 确定 goes ahead. */
	private static void confirm() {
		// In these dialogs the view with id negativeButton carries 确定, so its text is checked
		// before the click to catch a swapped layout.
		assertEquals("确定", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton)).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
	}

	@Test
	public void aRejectedTaskIsRepublished() throws Exception {
		// A broadcast record for the task to go back to: every string field is empty, its status
		// is 3 and it has no parcels or quotes.
		JsonObject b = new JsonObject();
		for (String key : new String[] {"broadcastType", "broadcastRemark", "addresseeAddress", "senderName",
				"senderMobile", "senderAddressId", "senderAddressName", "senderDetailAddressName", "senderLongitude",
				"senderLatitude", "totalCount", "totalWeight"}) {
			b.addProperty(key, "");
		}
		b.addProperty("broadcastId", "600");
		b.addProperty("memberId", TaskFixtures.MEMBER);
		b.addProperty("broadcastStatus", "3");
		b.addProperty("createTime", System.currentTimeMillis());
		b.addProperty("newFlag", false);
		b.add("parcels", new JsonArray());
		b.add("quotes", new JsonArray());
		// The broadcasts array is created only if the server state lacks it.
		if (!server.state.has("broadcasts")) {
			server.state.add("broadcasts", new JsonArray());
		}
		// b is the same object the server state holds, so the assertions at the end read the
		// server's changes to it.
		server.state.getAsJsonArray("broadcasts").add(b);
		// Status 3 with cause 10, linked to broadcast 600 and marked isBroad, opens as type 4 and
		// offers republishing.
		JsonObject task = TaskFixtures.task(server, "701", "3", "10", "811");
		task.addProperty("broadcastId", "600");
		task.addProperty("isBroad", true);
		CourierDetailsForOtherActivity screen = open("701", 4);
		screen.findViewById(R.id.activity_task_status_detail_bottom_btn_republish).performClick();
		confirm();
		TestSupport.waitFor(screen::isFinishing);
		assertEquals("正在发布", ShadowToast.getTextOfLatestToast());
		// Republishing must remove the task and leave the broadcast at status 1 with one parcel.
		assertNull(TaskFixtures.find(server, "701"));
		assertEquals("1", b.get("broadcastStatus").getAsString());
		assertEquals(1, b.getAsJsonArray("parcels").size());
	}

	@Test
	public void aCancelledTaskIsDeleted() throws Exception {
		TaskFixtures.task(server, "702", "3", "1", "821");
		CourierDetailsForOtherActivity screen = open("702", 5);
		screen.findViewById(R.id.activity_task_status_detail_bottom_btn_delete).performClick();
		confirm();
		TestSupport.waitFor(screen::isFinishing);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertNull(TaskFixtures.find(server, "702"));
	}

	@Test
	public void anAppointmentIsCancelled() throws Exception {
		TaskFixtures.task(server, "703", "0", "", "831");
		CourierDetailsForOtherActivity screen = open("703", 6);
		// Cancelling an appointment is started from the iv_head_func view, not from a bottom
		// button.
		screen.findViewById(R.id.iv_head_func).performClick();
		confirm();
		TestSupport.waitFor(screen::isFinishing);
		assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
		// Cancelling keeps the task on the server with status 3, unlike the delete test, where the
		// task disappears.
		assertEquals("3", TaskFixtures.find(server, "703").get("taskStatus").getAsString());
	}

	@Test
	public void aParcelIsDeletedAndTheLastOneTakesTheTask() throws Exception {
		TaskFixtures.task(server, "704", "3", "1", "841", "842");
		CourierDetailsForOtherActivity screen = open("704", 5);
		ListView list = (ListView) screen.findViewById(R.id.activity_task_status_detail_list);
		// Position 0 is parcel 841, and the listener is called directly with a null view.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.send_info_confirm).performClick();
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals(1, TaskFixtures.find(server, "704").getAsJsonArray("parcels").size());
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.send_info_confirm).performClick();
		// Deleting the only remaining parcel, 842, is expected to remove the whole task, not just
		// that parcel.
		TestSupport.waitFor(() -> TaskFixtures.find(server, "704") == null);
	}

	@Test
	public void theStationOfAnAppointmentOpens() throws Exception {
		TaskFixtures.task(server, "705", "0", "", "851");
		CourierDetailsForOtherActivity screen = open("705", 6);
		screen.findViewById(R.id.activity_task_status_detail_header_station_layout).performClick();
		Intent station = shadowOf(screen).getNextStartedActivity();
		assertEquals(StationInfoDetailActivity1.class.getName(), station.getComponent().getClassName());
		// The station intent must carry exactly the screen's ACTIVITY_FLAGS.
		assertEquals(CourierDetailsForOtherActivity.ACTIVITY_FLAGS, station.getFlags());
		Company comp = (Company) station.getSerializableExtra("CompModel");
		assertEquals("南山科技园站", comp.getCompName());
		assertTrue(comp.getParentId() == 2L);
	}

	@Test
	public void anAppointmentBookedWithoutAnAddressOpens() throws Exception {
		// An empty contactAddressId must not stop the header from rendering.
		TaskFixtures.task(server, "706", "0", "", "861").addProperty("contactAddressId", "");
		CourierDetailsForOtherActivity screen = open("706", 6);
		assertEquals("1个包裹", ((TextView) screen.findViewById(R.id.activity_task_status_detail_header_parcel_count)).getText().toString());
		// tv_item_phone is expected to show the task's netName here.
		assertEquals("顺丰", ((TextView) screen.findViewById(R.id.tv_item_phone)).getText().toString());
	}
}
