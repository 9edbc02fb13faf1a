/*
 * Exercises the courier picker reached from a broadcast's detail screen, against the stub app
 * server. open() creates a broadcast, loads its detail, clicks the picker icon and builds the
 * picker from the intent that click recorded. It then waits until two nearby couriers are listed,
 * and every test starts from that state. The tests click courier and company rows, the phone field
 * and the add and book dialogs. They check both the intents started and what the server recorded
 * in its state.
 */
package com.renlarel.life.send;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlarel.life.R;
import com.renlarel.life.TestSupport;
import com.renlarel.life.activity.send.ChooseCourierActivity;
import com.renlarel.life.activity.send.CourierBroadcastDetailsActivity;
import com.renlarel.life.activity.send.NetDetailActivity;
import com.renlarel.life.activity.send.ShowCollectionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonObject;

import stubs.AppServer;
import unnamed.LocationInfo;

@RunWith(RobolectricTestRunner.class)
public class ChooseCourierTest {

	private AppServer server;
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		// The member is stored before any screen is built, so records the server makes carry
		// SendSupport.MEMBER as their member id.
		SendSupport.login(app);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Opens the picker as the broadcast detail's icon does, and waits for the nearby couriers. */
	private ChooseCourierActivity open() throws Exception {
		String id = SendSupport.broadcast(server);
		Intent intent = new Intent().putExtra("id", id).putExtra("type", 1);
		CourierBroadcastDetailsActivity detail = Robolectric.buildActivity(CourierBroadcastDetailsActivity.class, intent).setup().get();
		// The icon is clicked only after the detail has its broadcast model, so the picker is
		// started with the broadcast's data.
		TestSupport.waitFor(() -> detail.getBroadcastModel() != null);
		detail.findViewById(R.id.choose_courier_icon).performClick();
		// Building from the recorded intent hands the picker exactly the extras the detail screen
		// put in.
		ChooseCourierActivity choose = Robolectric.buildActivity(ChooseCourierActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		LinearLayout couriers = (LinearLayout) choose.findViewById(R.id.activity_choose_courier_list);
		// The wait ends when two courier rows are in the layout, which every test relies on.
		TestSupport.waitFor(() -> couriers.getChildCount() == 2);
		return choose;
	}

	@Test
	public void nearbyCouriersAndCompaniesOpenTheirDetails() throws Exception {
		ChooseCourierActivity choose = open();
		LinearLayout couriers = (LinearLayout) choose.findViewById(R.id.activity_choose_courier_list);
		assertEquals("李师傅", ((TextView) couriers.getChildAt(0).findViewById(R.id.choose_courier_item_layout_name)).getText().toString());
		couriers.getChildAt(0).performClick();
		Intent courier = shadowOf(choose).getNextStartedActivity();
		assertEquals(ShowCollectionActivity.class.getName(), courier.getComponent().getClassName());
		// The flags are compared for equality, so no flag may be added to or dropped from the
		// intent.
		assertEquals(ChooseCourierActivity.INTENT_FLAGS, courier.getFlags());
		// The sender location comes from the broadcast made by SendSupport.broadcast: its mobile
		// string arrives as the address, and 121.4 and 31.2 as longitude and latitude, compared
		// within 1e-9.
		LocationInfo sender = (LocationInfo) courier.getSerializableExtra(ShowCollectionActivity.ADRESS_tag);
		assertEquals("13800000001", sender.getAddress());
		assertEquals(121.4, sender.getLongitude(), 1e-9);
		assertEquals(31.2, sender.getLatitude(), 1e-9);

		// Companies are listed only after the show-more link is clicked.
		choose.findViewById(R.id.activity_choose_courier_show_more).performClick();
		LinearLayout comps = (LinearLayout) choose.findViewById(R.id.activity_choose_courier_bottom_list);
		assertEquals(2, comps.getChildCount());
		assertEquals("选中", ((TextView) comps.getChildAt(0).findViewById(R.id.choose_courier_item_layout_phone_call)).getText().toString());
		// The first company row carries the select action; clicking the second row itself opens
		// the company's net detail.
		comps.getChildAt(1).performClick();
		Intent comp = shadowOf(choose).getNextStartedActivity();
		assertEquals(NetDetailActivity.class.getName(), comp.getComponent().getClassName());
		assertEquals(ChooseCourierActivity.INTENT_FLAGS, comp.getFlags());
	}

	@Test
	public void aMobileTypedInIsCalledAndTheCouriersAreAsked() throws Exception {
		ChooseCourierActivity choose = open();
		EditText phone = (EditText) choose.findViewById(R.id.list_phone_number_input);
		// Focus comes first so the input behaves as if typed into; the call button must then be
		// enabled.
		phone.requestFocus();
		phone.setText("13900000009");
		View call = choose.findViewById(R.id.activity_choose_courier_choice_btn);
		assertTrue(call.isEnabled());
		call.performClick();
		// The dial intent is checked at once, while the report to the server happens afterwards
		// and is awaited through the tip view.
		assertEquals(Intent.ACTION_DIAL, shadowOf(choose).getNextStartedActivity().getAction());
		View tip = choose.findViewById(R.id.courier_item_tip_view);
		TestSupport.waitFor(() -> tip.getVisibility() == View.VISIBLE);
		// The server keeps called numbers in courierCalls; its first entry must be the typed
		// mobile.
		assertEquals("13900000009", server.state.getAsJsonArray("courierCalls").get(0).getAsString());
	}

	@Test
	public void aCourierIsAddedToMyCouriersAndBookedByPhone() throws Exception {
		ChooseCourierActivity choose = open();
		// A company marked 选中 goes to my couriers under the mobile typed in.
		EditText phone = (EditText) choose.findViewById(R.id.list_phone_number_input);
		// The mobile is typed before the company is chosen, because it is the phone saved with the
		// company.
		phone.setText("13800000501");
		choose.findViewById(R.id.activity_choose_courier_show_more).performClick();
		LinearLayout comps = (LinearLayout) choose.findViewById(R.id.activity_choose_courier_bottom_list);
		comps.getChildAt(0).findViewById(R.id.choose_courier_item_layout_phone_call).performClick();
		// The positive button of the most recent dialog confirms the add.
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		// The collects object may lack the member's key at first, so has is checked before the
		// array size.
		TestSupport.waitFor(() -> server.state.getAsJsonObject("collects").has(SendSupport.MEMBER)
				&& server.state.getAsJsonObject("collects").getAsJsonArray(SendSupport.MEMBER).size() == 1);
		JsonObject collected = server.state.getAsJsonObject("collects").getAsJsonArray(SendSupport.MEMBER).get(0).getAsJsonObject();
		assertEquals("13800000501", collected.get("expMemberPhone").getAsString());
		// The couriers are shown again, once each, with the link to the companies.
		View more = choose.findViewById(R.id.activity_choose_courier_show_more);
		// The show-more link reappearing marks the picker redrawing its couriers after the add;
		// the count of two then shows that no courier was listed twice.
		TestSupport.waitFor(() -> more.getVisibility() == View.VISIBLE);
		LinearLayout couriers = (LinearLayout) choose.findViewById(R.id.activity_choose_courier_list);
		assertEquals(2, couriers.getChildCount());

		// A nearby courier's detail books him for the broadcast, with the sender's mobile.
		couriers.getChildAt(0).performClick();
		ShowCollectionActivity courier = Robolectric.buildActivity(ShowCollectionActivity.class,
				shadowOf(choose).getNextStartedActivity()).setup().get();
		TextView name = (TextView) courier.findViewById(R.id.name_tv);
		// The name loads asynchronously, so booking waits until it shows.
		TestSupport.waitFor(() -> "李师傅".equals(name.getText().toString()));
		courier.findViewById(R.id.bottom_btn).performClick();
		Dialog book = ShadowDialog.getLatestDialog();
		// The booking dialog is prefilled with the sender's mobile from the broadcast, not the
		// number typed earlier.
		assertEquals("13800000001", ((EditText) book.findViewById(R.id.inputView)).getText().toString());
		book.findViewById(R.id.positiveButton).performClick();
		// One task proves that a single booking went out; it must name courier 9001 and the
		// member, and carry task status "0".
		TestSupport.waitFor(() -> server.state.getAsJsonArray("tasks").size() == 1);
		JsonObject task = server.state.getAsJsonArray("tasks").get(0).getAsJsonObject();
		assertEquals("9001", task.get("courierId").getAsString());
		assertEquals(SendSupport.MEMBER, task.get("memberId").getAsString());
		assertEquals("0", task.get("taskStatus").getAsString());
	}
}
