/*
 * Opens the tracking detail screen with a bill number, net id, net code and display name. It
 * checks the trace fetched from the tracking server, what is written to the WaybillDao and
 * ExpressBillDao tables, and what is posted to the app server. setUp starts both servers, points
 * the app at the tracking server through QuerySupport.startTracking and stores three nets with
 * QuerySupport.keepNets, so a net's phone and code can be found. Every screen loads
 * asynchronously, so each test waits on the list adapter or a view's state before asserting.
 */
package com.renlarel.life.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renlarel.life.R;
import com.renlarel.life.TestSupport;
import com.renlarel.life.activity.query.ExpressDynamicDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;

import stubs.AppServer;
import stubs.TrackingServer;
import unnamed.ExpressBillDao;
import unnamed.ExpressTracking;
import unnamed.WaybillDao;

@RunWith(RobolectricTestRunner.class)
public class ExpressDynamicDetailTest {

	private AppServer server;
	/**
	 * A test adds records to tracking.records before opening a screen so that the number is known
	 * to the service.
	 */
	private TrackingServer tracking;
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		tracking = QuerySupport.startTracking();
		QuerySupport.keepNets(app);
	}

	@After
	public void tearDown() {
		server.stop();
		tracking.stop();
	}

	/**
	 * Builds the screen from the four extras every caller passes. The tests for other ways in add
	 * their extra flags inline.
	 */
	private ExpressDynamicDetailActivity open(String billNo, int netId, String kuaiCode, String name) {
		Intent intent = new Intent(app, ExpressDynamicDetailActivity.class);
		intent.putExtra("billNo", billNo);
		intent.putExtra("netId", netId);
		intent.putExtra("kuaiCode", kuaiCode);
		intent.putExtra("express_name", name);
		return Robolectric.buildActivity(ExpressDynamicDetailActivity.class, intent).setup().get();
	}

	private static String text(ExpressDynamicDetailActivity detail, int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	@Test
	public void traceIsFetchedKeptAndShown() throws Exception {
		ExpressDynamicDetailActivity detail = open("EA123456789CN", 1, "ems", "EMS");
		ListView traces = (ListView) detail.findViewById(R.id.trace_list);
		TestSupport.waitFor(() -> traces.getAdapter() != null);
		// Counts are steps plus one because the adapter also holds a footer row.
		assertEquals(2 + 1, traces.getAdapter().getCount()); // two steps and the footer
		assertEquals("在途", text(detail, R.id.status_text));
		assertEquals(View.GONE, detail.findViewById(R.id.loading_layout).getVisibility());
		// The waybill is stored under bill number, net name and member "1", with isCheck 0 and the
		// latest step's text as its last action.
		ExpressTracking kept = new WaybillDao(app).findByBillExpressMember("EA123456789CN", "EMS", "1");
		assertEquals(0, kept.getIsCheck());
		assertEquals("【北京】已发往上海", kept.getLastAction());
		// ExpressBillDao keeps one row per trace step.
		assertEquals(2, new ExpressBillDao(app).findByBillExpress("EA123456789CN", "EMS").size());
	}

	@Test
	public void aNumberWith403InItIsTraced() throws Exception {
		// This number contains "403"; the test gives it a one-step record and expects a normal
		// trace of one step plus the footer.
		tracking.records.add(com.google.gson.JsonParser.parseString("{com: 'ems', nu: 'EA140312345CN', ischeck: 0, state: 0,"
				+ " data: [{time: '2026-12-14 18:20:11', context: '【北京】已收件'}]}"));
		ExpressDynamicDetailActivity detail = open("EA140312345CN", 1, "ems", "EMS");
		ListView traces = (ListView) detail.findViewById(R.id.trace_list);
		TestSupport.waitFor(() -> traces.getAdapter() != null);
		assertEquals(1 + 1, traces.getAdapter().getCount());
		assertEquals("在途", text(detail, R.id.status_text));
	}

	@Test
	public void refreshKeepsTheParcelForTheMember() throws Exception {
		QuerySupport.logIn(app);
		ExpressDynamicDetailActivity detail = open("EA123456789CN", 1, "ems", "EMS");
		ListView traces = (ListView) detail.findViewById(R.id.trace_list);
		TestSupport.waitFor(() -> traces.getAdapter() != null);
		detail.findViewById(R.id.refresh_button).performClick();
		// Waits until a second parcel log reaches the server and checks that entry, the one the
		// refresh sent. Its channelId is the token QuerySupport.logIn stored.
		TestSupport.waitFor(() -> server.state.getAsJsonArray("parcelLogs").size() == 2);
		JsonObject kept = server.state.getAsJsonArray("parcelLogs").get(1).getAsJsonObject();
		assertEquals("member-1", kept.get("channelId").getAsString());
		assertEquals(1, kept.get("netId").getAsInt());
		assertTrue(kept.get("traceDetail").getAsString().contains("已发往上海"));
	}

	@Test
	public void numberTheServiceKnowsNotShowsNoneAndTheCompanyPhone() throws Exception {
		// The tracking server has no record for this number.
		ExpressDynamicDetailActivity detail = open("EA999999999CN", 1, "ems", "EMS");
		TestSupport.waitFor(() -> detail.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
		assertEquals("暂无", text(detail, R.id.status_text));
		// The remark falls back to the phone keepNets stored for net 1, and tapping it starts a
		// tel: intent for that number.
		assertEquals("11183", text(detail, R.id.remark_text));
		// A number with no trace is still stored, with isCheck −1.
		assertEquals(-1, new WaybillDao(app).findByBillExpressMember("EA999999999CN", "EMS", "1").getIsCheck());
		detail.findViewById(R.id.remark_text).performClick();
		assertEquals("tel:11183", shadowOf(detail).getNextStartedActivity().getDataString());
	}

	@Test
	public void signedParcelComesFromTheDatabase() throws Exception {
		// The first open fetches and stores the parcel. Tracking is then stopped, so the second
		// open, with "from" true, can only be filled from the database.
		ListView first = (ListView) open("SF1001234567", 2, "shunfeng", "顺丰").findViewById(R.id.trace_list);
		TestSupport.waitFor(() -> first.getAdapter() != null);
		tracking.stop();
		Intent intent = new Intent(app, ExpressDynamicDetailActivity.class).putExtra("billNo", "SF1001234567")
				.putExtra("netId", 2).putExtra("kuaiCode", "shunfeng").putExtra("express_name", "顺丰")
				.putExtra("from", true);
		ExpressDynamicDetailActivity detail = Robolectric.buildActivity(ExpressDynamicDetailActivity.class, intent).setup().get();
		TestSupport.waitFor(() -> ((ListView) detail.findViewById(R.id.trace_list)).getAdapter() != null);
		assertEquals(3 + 1, ((ListView) detail.findViewById(R.id.trace_list)).getAdapter().getCount());
		// Three steps plus the footer, and the signed status, both come from the stored record.
		assertEquals("已签", text(detail, R.id.status_text));
	}

	@Test
	public void sentParcelShowsTheCourierWhoTookIt() throws Exception {
		QuerySupport.logIn(app);
		// okdi true with type 3 opens the screen for a parcel the member sent. It then shows the
		// contact block with the courier, and the footer dials the courier's phone.
		Intent intent = new Intent(app, ExpressDynamicDetailActivity.class).putExtra("billNo", "ZT7712345678")
				.putExtra("netId", 6).putExtra("kuaiCode", "zhongtong").putExtra("express_name", "中通")
				.putExtra("okdi", true).putExtra("type", 3);
		ExpressDynamicDetailActivity detail = Robolectric.buildActivity(ExpressDynamicDetailActivity.class, intent).setup().get();
		TestSupport.waitFor(() -> "王师傅".equals(text(detail, R.id.contact_name_text)));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.contact_layout).getVisibility());
		detail.findViewById(R.id.call_footer_layout).performClick();
		assertEquals("tel:13800000001", shadowOf(detail).getNextStartedActivity().getDataString());
	}
}
