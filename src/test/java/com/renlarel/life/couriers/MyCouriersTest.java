/*
 * Tests the member's courier list, the courier detail screen and the branch detail screen against
 * a stub AppServer, logged in as in CourierFormTest, and reads the server state to check deletes,
 * collects, bookings and quote acceptance. The detail screens change behaviour with the intent
 * flag they are started with: ImperialCouriersListActivity.addFlag for a saved courier,
 * ChooseCourierActivity.INTENT_FLAGS when choosing for a send,
 * CourierBroadcastDetailsActivity.intentFlags for a courier who quoted on a broadcast, and
 * CourierDetailsForOtherActivity.ACTIVITY_FLAGS for a plain view. Loads that finish later are
 * awaited with TestSupport.waitFor before asserting.
 */
package com.renlarel.life.couriers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renlarel.life.R;
import com.renlarel.life.TestSupport;
import com.renlarel.life.activity.send.ChooseCourierActivity;
import com.renlarel.life.activity.send.CourierBroadcastDetailsActivity;
import com.renlarel.life.activity.send.CourierDetailsForOtherActivity;
import com.renlarel.life.activity.setting.AddImperialCourierActivity;
import com.renlarel.life.activity.setting.ImperialCourierInfoDetailActivity;
import com.renlarel.life.activity.setting.ImperialCouriersListActivity;
import com.renlarel.life.activity.setting.StationInfoDetailActivity1;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubs.AppServer;
import unnamed.BroadcastInfo;
import unnamed.Company;
import unnamed.NoticeDialog;
import unnamed.Courier;
import unnamed.LocationInfo;
import unnamed.PromptDialog;
import unnamed.QuotationBean;

/** My couriers list, a courier's detail and a branch's detail. */
@RunWith(RobolectricTestRunner.class)
public class MyCouriersTest {

	private AppServer server;
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		CourierFormTest.logIn(app);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Builds the courier detail screen with the given flags and the courier under CourierModel,
	 * adding one more extra only when extra is non-null; the courier itself may be null.
	 */
	private ImperialCourierInfoDetailActivity detail(int flags, Courier courier, String extra, java.io.Serializable value) {
		Intent intent = new Intent(app, ImperialCourierInfoDetailActivity.class);
		intent.addFlags(flags);
		intent.putExtra("CourierModel", courier);
		if (extra != null) {
			intent.putExtra(extra, value);
		}
		return Robolectric.buildActivity(ImperialCourierInfoDetailActivity.class, intent).setup().get();
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Only id, name and phone are set; the test with a null name still expects the server's name
	 * to appear, so the detail screen must fetch the rest by id.
	 */
	private static Courier courier(String id, String name, String phone) {
		Courier courier = new Courier();
		courier.setCourierId(id);
		courier.setCourierName(name);
		courier.setCourierMobile(phone);
		return courier;
	}

	@Test
	public void listsTheCollectedCouriersDeletesOneAndReloadsOnUpdate() throws Exception {
		ImperialCouriersListActivity list = Robolectric.buildActivity(ImperialCouriersListActivity.class).setup().get();
		ListView view = (ListView) list.findViewById(R.id.imperial_couriers_listView);
		// The list is expected to start with the two couriers the server holds for member 1001.
		TestSupport.waitFor(() -> view.getAdapter() != null && view.getAdapter().getCount() == 2);

		// The long-click listener is called directly with a null view, and the negative button of
		// its confirm dialog performs the delete.
		view.getOnItemLongClickListener().onItemLongClick(view, null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
		TestSupport.waitFor(() -> view.getAdapter().getCount() == 1);
		assertEquals(1, CourierFormTest.couriersOf(server, "1001").size());
		assertEquals(View.GONE, list.findViewById(R.id.imperial_couriers_empty_layout).getVisibility());

		// Removing straight from the live server array and then sending UPDATE_COURIER_LIST checks
		// that the list reloads from the server and shows the empty layout once it has no rows.
		CourierFormTest.couriersOf(server, "1001").remove(0);
		list.sendBroadcast(new Intent("UPDATE_COURIER_LIST"));
		TestSupport.waitFor(() -> view.getAdapter().getCount() == 0);
		assertEquals(View.VISIBLE, list.findViewById(R.id.imperial_couriers_empty_layout).getVisibility());

		list.findViewById(R.id.top_right_into_btn).performClick();
		Intent add = shadowOf(list).getNextStartedActivity();
		// The add button must pass addModeFlag as the intent's only flags, because getFlags is
		// compared exactly.
		assertEquals(AddImperialCourierActivity.addModeFlag, add.getFlags());
	}

	@Test
	public void chosenFromTheSendFormTheListReturnsTheTappedCourier() throws Exception {
		Intent intent = new Intent(app, ImperialCouriersListActivity.class);
		// Started from the send form, the list hides its add button, and a tap finishes it with
		// the tapped Courier under CourierModel.
		intent.addFlags(ChooseCourierActivity.INTENT_FLAGS);
		ImperialCouriersListActivity list = Robolectric.buildActivity(ImperialCouriersListActivity.class, intent).setup().get();
		ListView view = (ListView) list.findViewById(R.id.imperial_couriers_listView);
		TestSupport.waitFor(() -> view.getAdapter() != null && view.getAdapter().getCount() == 2);
		assertEquals(View.GONE, list.findViewById(R.id.top_right_into_btn).getVisibility());
		CourierFormTest.tap(list, R.id.imperial_couriers_listView, "李师傅");
		assertTrue(list.isFinishing());
		assertEquals("13900002222", ((Courier) shadowOf(list).getResultIntent().getSerializableExtra("CourierModel")).getCourierMobile());
	}

	@Test
	public void aCollectedCouriersDetailLoadsAndItsEditDeleteClosesIt() throws Exception {
		// Courier 1 is one the member added, so edit is offered; courier 2 below is a registered
		// courier, so edit is hidden and its distance is shown instead.
		ImperialCourierInfoDetailActivity own = detail(ImperialCouriersListActivity.addFlag, courier("1", null, null), null, null);
		TestSupport.waitFor(() -> "张师傅".equals(text(own, R.id.name_tv)));
		assertEquals("南山科技园站", text(own, R.id.site_tv));
		assertEquals(View.VISIBLE, own.findViewById(R.id.edit_btn).getVisibility());
		own.findViewById(R.id.edit_btn).performClick();
		Intent edit = shadowOf(own).getNextStartedActivity();
		assertEquals("张师傅", ((Courier) edit.getSerializableExtra("CourierModel")).getCourierName());
		// Replying with editModeFlag, as the form does after a delete, must close the detail
		// screen even with a null result intent.
		shadowOf(own).receiveResult(edit, AddImperialCourierActivity.editModeFlag, null);
		assertTrue(own.isFinishing());

		ImperialCourierInfoDetailActivity registered = detail(ImperialCouriersListActivity.addFlag, courier("2", null, null), null, null);
		TestSupport.waitFor(() -> "距离1.2千米".equals(text(registered, R.id.status_tv_collect)));
		assertEquals(View.GONE, registered.findViewById(R.id.edit_btn).getVisibility());
		registered.findViewById(R.id.call_btn).performClick();
		// Call starts an intent whose data is a tel: URI built from the courier's mobile.
		assertEquals("tel:13900002222", shadowOf(registered).getNextStartedActivity().getData().toString());
	}

	@Test
	public void aChosenCourierIsCollectedUncollectedAndBooked() throws Exception {
		LocationInfo sendInfo = new LocationInfo();
		// The address field carries the sender's contact number. It is left empty here, so the
		// booking dialog shows the logged-in user id; the branch test below sets it, and the
		// booking then uses it. The town is set to the member id.
		sendInfo.setAddress("");
		sendInfo.setTown("1001");
		ImperialCourierInfoDetailActivity chosen = detail(ChooseCourierActivity.INTENT_FLAGS, courier("9002", "王师傅", "13700003333"),
				"SendExpressInfoBean", sendInfo);
		CheckBox collect = (CheckBox) chosen.findViewById(R.id.home_check_collect_btn);
		TestSupport.waitFor(() -> collect.getVisibility() == View.VISIBLE);
		assertFalse(collect.isChecked());
		assertEquals("南山蛇口营业分部", text(chosen, R.id.site_tv));

		collect.performClick();
		// selected is a field the test reads to see when the collect call has finished. Checking
		// adds the courier as the member's third stored courier, and unchecking removes it again,
		// back to two.
		TestSupport.waitFor(() -> chosen.selected);
		assertEquals("13700003333", CourierFormTest.couriersOf(server, "1001").get(2).getAsJsonObject().get("expMemberPhone").getAsString());
		collect.performClick();
		TestSupport.waitFor(() -> !chosen.selected);
		assertEquals(2, CourierFormTest.couriersOf(server, "1001").size());

		chosen.findViewById(R.id.bottom_btn).performClick();
		Dialog input = ShadowDialog.getLatestDialog();
		assertEquals("13500000000", ((EditText) input.findViewById(R.id.inputView)).getText().toString());
		input.findViewById(R.id.positiveButton).performClick();
		// A non-null promptDialog marks the booking request as done, and the booking is then the
		// first appointment stored on the server.
		TestSupport.waitFor(() -> chosen.promptDialog != null);
		assertTrue(ShadowDialog.getLatestDialog() instanceof PromptDialog);
		JsonObject appointment = server.state.getAsJsonArray("appointments").get(0).getAsJsonObject();
		assertEquals("13500000000", appointment.get("contactMobile").getAsString());
	}

	@Test
	public void aQuotingCourierGetsThePersonalTask() throws Exception {
		// The server's broadcast and the BroadcastInfo extra share the ids b1 and q1. quoted is
		// the same object added to the server state, so the assertions at the end read the
		// server's changes through it.
		JsonObject quoted = new JsonObject();
		quoted.addProperty("id", "q1");
		quoted.addProperty("memberId", "9001");
		quoted.addProperty("memberName", "李师傅");
		quoted.addProperty("memberPhone", "13900002222");
		JsonObject broadcast = new JsonObject();
		broadcast.addProperty("broadcastId", "b1");
		broadcast.addProperty("memberId", "1001");
		broadcast.addProperty("broadcastStatus", "1");
		broadcast.addProperty("createTime", System.currentTimeMillis());
		broadcast.add("quotes", new com.google.gson.JsonArray());
		broadcast.getAsJsonArray("quotes").add(quoted);
		broadcast.add("parcels", new com.google.gson.JsonArray());
		server.state.getAsJsonArray("broadcasts").add(broadcast);

		QuotationBean quote = new QuotationBean();
		quote.setId("q1");
		quote.setMemberId("9001");
		quote.setMemberName("李师傅");
		quote.setMemberPhone("13900002222");
		List<QuotationBean> quotes = new ArrayList<QuotationBean>();
		quotes.add(quote);
		BroadcastInfo task = new BroadcastInfo();
		task.setBroadcastId("b1");
		task.setSenderMobile("13500000000");
		task.setQuotationList(quotes);
		Intent intent = new Intent(app, ImperialCourierInfoDetailActivity.class);
		intent.addFlags(CourierBroadcastDetailsActivity.intentFlags);
		intent.putExtra("BroadcastTaskModel", task);
		intent.putExtra("position", 0);
		ImperialCourierInfoDetailActivity detail = Robolectric.buildActivity(ImperialCourierInfoDetailActivity.class, intent).setup().get();
		CheckBox collect = (CheckBox) detail.findViewById(R.id.home_check_collect_btn);
		TestSupport.waitFor(() -> collect.getVisibility() == View.VISIBLE);
		// A courier who quoted is shown as already collected.
		assertTrue(collect.isChecked());

		detail.findViewById(R.id.bottom_btn).performClick();
		Dialog input = ShadowDialog.getLatestDialog();
		assertEquals("13500000000", ((EditText) input.findViewById(R.id.inputView)).getText().toString());
		input.findViewById(R.id.positiveButton).performClick();
		TestSupport.waitFor(() -> detail.promptDialog != null);
		// Booking accepts the quote: its successFlag becomes 1 and the broadcast status goes from
		// 1 to 3.
		assertEquals("1", quoted.get("successFlag").getAsString());
		assertEquals("3", broadcast.get("broadcastStatus").getAsString());
	}

	@Test
	public void withNoBroadcastOrSendInfoTheBottomButtonBooksNothing() throws Exception {
		// Broadcast flags without a BroadcastInfo, and choose flags without a SendExpressInfoBean.
		// Confirming still closes the input dialog, but neither a personal task nor an appointment
		// may be stored.
		ImperialCourierInfoDetailActivity broadcast = detail(CourierBroadcastDetailsActivity.intentFlags, null, null, null);
		ImperialCourierInfoDetailActivity chosen = detail(ChooseCourierActivity.INTENT_FLAGS, courier("9002", "王师傅", "13700003333"), null, null);
		for (ImperialCourierInfoDetailActivity detail : new ImperialCourierInfoDetailActivity[] {broadcast, chosen}) {
			detail.findViewById(R.id.bottom_btn).performClick();
			Dialog input = ShadowDialog.getLatestDialog();
			assertEquals("13500000000", ((EditText) input.findViewById(R.id.inputView)).getText().toString());
			input.findViewById(R.id.positiveButton).performClick();
			assertFalse(input.isShowing());
		}
		assertEquals(0, server.state.getAsJsonArray("personalTasks").size());
		assertEquals(0, server.state.getAsJsonArray("appointments").size());
	}

	/** A branch as ChooseCourierActivity fills it: responsible person in distance, net name in contact. */
	private static Company branch(int type) {
		Company comp = new Company();
		comp.setCompId(501L);
		comp.setCompName("南山科技园站");
		comp.setDistance("陈站长");
		comp.setContact("顺丰");
		comp.setRemark("13800138000");
		comp.setPhone("0755-86001234");
		comp.setShortName("深圳市南山区科技园南路2号");
		// type is the only field that differs between the two branches built in the test below.
		comp.setType(type);
		return comp;
	}

	@Test
	public void aBranchShowsItsDetailsAndIsBooked() throws Exception {
		Intent other = new Intent(app, StationInfoDetailActivity1.class);
		other.addFlags(CourierDetailsForOtherActivity.ACTIVITY_FLAGS);
		other.putExtra("CompModel", branch(0));
		StationInfoDetailActivity1 shown = Robolectric.buildActivity(StationInfoDetailActivity1.class, other).setup().get();
		assertEquals("南山科技园站", text(shown, R.id.goalpost_text));
		assertEquals("陈站长", text(shown, R.id.couriers_text));
		// Under ACTIVITY_FLAGS the screen shows the branch name and the responsible person but no
		// booking button.
		assertEquals(View.GONE, shown.findViewById(R.id.appointment_btn).getVisibility());

		LocationInfo sendInfo = new LocationInfo();
		sendInfo.setAddress("13512345678");
		sendInfo.setTown("1001");
		Intent choose = new Intent(app, StationInfoDetailActivity1.class);
		choose.addFlags(ChooseCourierActivity.INTENT_FLAGS);
		choose.putExtra("CompModel", branch(1));
		choose.putExtra("SendExpressInfoBean", sendInfo);
		StationInfoDetailActivity1 station = Robolectric.buildActivity(StationInfoDetailActivity1.class, choose).setup().get();
		// Under choose flags the booking button carries the select label, and its confirm dialog
		// puts the net name, held in contact, into its title.
		assertEquals("选中", text(station, R.id.appointment_btn));
		station.findViewById(R.id.appointment_btn).performClick();
		Dialog input = ShadowDialog.getLatestDialog();
		assertEquals("您是否预约顺丰?", ((TextView) input.findViewById(R.id.titleView)).getText().toString());
		input.findViewById(R.id.positiveButton).performClick();
		TestSupport.waitFor(() -> station.promptDialog != null);
		assertTrue(ShadowDialog.getLatestDialog() instanceof NoticeDialog);
		// The booking uses the contact number from the send info's address field rather than the
		// user id.
		assertEquals("13512345678", server.state.getAsJsonArray("appointments").get(0).getAsJsonObject().get("contactMobile").getAsString());
	}
}
