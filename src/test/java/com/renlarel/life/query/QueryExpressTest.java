/*
 * Covers the parcel list reached from home's grid: a grouped list of parcels that were looked up,
 * kept and sent, plus the long-press delete and the scan and manual entry buttons. setUp starts
 * the app server and stores one looked-up waybill for member 1 in WaybillDao, so group 0 always
 * has a child. The server fills the other groups for a logged-in member, while a visitor gets only
 * the looked-up group, read from the local table.
 */
package com.renlarel.life.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.renlarel.life.R;
import com.renlarel.life.TestSupport;
import com.renlarel.life.activity.MainActivity;
import com.renlarel.life.activity.query.ExpressDynamicDetailActivity;
import com.renlarel.life.activity.query.InputCourierNumberActivity;
import com.renlarel.life.activity.query.QueryExpressActivity;
import com.renlarel.life.zbar.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.AppServer;
import unnamed.ExpressTracking;
import unnamed.WaybillDao;

@RunWith(RobolectricTestRunner.class)
public class QueryExpressTest {

	private AppServer server;
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		// Member id 1 is the id the visitor test later checks through findByMemberId("1"). isCheck
		// 0 leaves the parcel unsigned.
		ExpressTracking lookedUp = new ExpressTracking();
		lookedUp.setBillNo("EA123456789CN");
		lookedUp.setExpressName("EMS");
		lookedUp.setNetId(1);
		lookedUp.setNetNum("ems");
		lookedUp.setIsCheck(0);
		lookedUp.setMemberId(1);
		new WaybillDao(app).insert(lookedUp);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Home's query entry, as a person taps it. */
	private QueryExpressActivity openFromHome() {
		// Clicks the grid cell whose item equals the query_express string, then builds the query
		// screen from the intent home started, as a person's tap would. If no cell matches, no
		// activity is started and the class-name assertion fails.
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView grid = (GridView) home.findViewById(R.id.main_grid);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (app.getString(R.string.query_express).equals(grid.getAdapter().getItem(i))) {
				grid.performItemClick(null, i, i);
			}
		}
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(QueryExpressActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(QueryExpressActivity.class, intent).setup().get();
	}

	private static ExpandableListView list(QueryExpressActivity query) {
		return (ExpandableListView) query.findViewById(R.id.expandablelistview_express);
	}

	@Test
	public void memberSeesLookedUpKeptAndSentParcelsAndOpensOne() throws Exception {
		QuerySupport.logIn(app);
		QueryExpressActivity query = openFromHome();
		ExpandableListView list = list(query);
		// Groups 1 and 2 are filled from the server, so the test waits until each holds one
		// parcel. Group 0 comes from the local table and is checked after.
		TestSupport.waitFor(() -> list.getExpandableListAdapter().getChildrenCount(1) == 1
				&& list.getExpandableListAdapter().getChildrenCount(2) == 1);
		assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
		// Third group, first parcel: the one the member sent.
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(2, 0)), 0);
		Intent detail = shadowOf(query).getNextStartedActivity();
		assertEquals(ExpressDynamicDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("ZT7712345678", detail.getStringExtra("billNo"));
		assertEquals("zhongtong", detail.getStringExtra("kuaiCode"));
		// A sent parcel opens detail with okdi true, type 3 and its own net code.
		assertTrue(detail.getBooleanExtra("okdi", false));
		assertEquals(3, detail.getIntExtra("type", 0));
	}

	@Test
	public void visitorSeesOnlyLookedUpParcelsAndDeletesOne() {
		// With no member logged in, the list has the looked-up group only.
		QueryExpressActivity query = Robolectric.buildActivity(QueryExpressActivity.class).setup().get();
		ExpandableListView list = list(query);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		assertEquals(1, adapter.getGroupCount());
		// The long-click listener is called directly with the child's flat position, and it shows
		// a confirm dialog.
		list.getOnItemLongClickListener().onItemLongClick(list, null,
				list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the deletion reach the list before counting. The row is then
		// gone both from the list and from WaybillDao.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(0, list.getExpandableListAdapter().getChildrenCount(0));
		assertEquals(0, new WaybillDao(app).findByMemberId("1").size());
	}

	@Test
	public void scanAndManualEntryOpenTheirScreens() {
		QueryExpressActivity query = Robolectric.buildActivity(QueryExpressActivity.class).setup().get();
		// Each click starts its screen at once, so the started intent is read right after each
		// click.
		query.findViewById(R.id.iv_scan).performClick();
		assertEquals(CaptureActivity.class.getName(), shadowOf(query).getNextStartedActivity().getComponent().getClassName());
		query.findViewById(R.id.tv_manual_entry).performClick();
		assertEquals(InputCourierNumberActivity.class.getName(),
				shadowOf(query).getNextStartedActivity().getComponent().getClassName());
	}
}
