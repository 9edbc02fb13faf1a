/*
 * Follows the nearby-stations path from the home grid through the station list and a station's
 * detail to its courier list and one courier, checking the ids and longitude each screen passes
 * on. The last step also checks that a bookable site's button starts a dial intent. Site data
 * comes from the test AppServer. The station list has a pull-to-refresh header at row 0, so sites
 * start at position 1.
 */
package com.renlarel.life.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.renlarel.life.R;
import com.renlarel.life.TestSupport;
import com.renlarel.life.activity.MainActivity;
import com.renlarel.life.activity.StationCouriersListActivity;
import com.renlarel.life.activity.send.CourierInfoDetailActivity;
import com.renlarel.life.activity.send.NearExpressListActivity;
import com.renlarel.life.activity.send.StationInfoDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.AppServer;

@RunWith(RobolectricTestRunner.class)
public class NearExpressTest {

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

	@Test
	public void aNearStationShowsItsCouriers() throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView grid = (GridView) home.findViewById(R.id.main_grid);
		// Items are compared with a string, so the grid's items are expected to be the entry
		// labels; every matching entry is clicked.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if ("附近站点".equals(grid.getAdapter().getItem(i))) {
				grid.performItemClick(null, i, i);
			}
		}
		Intent intent = shadowOf(home).getNextStartedActivity();
		NearExpressListActivity near = Robolectric.buildActivity(NearExpressListActivity.class, intent).setup().get();
		ListView sites = (ListView) near.findViewById(R.id.near_express_datalist);
		// Row 0 is the list's pull-to-refresh header.
		TestSupport.waitFor(() -> sites.getAdapter() != null && sites.getAdapter().getCount() == 3);
		// At rest the header takes no room; pulled down, it shows.
		assertEquals(0, sites.getChildAt(0).getHeight());
		// MotionEvent.obtain takes down time, event time, action, x, y and meta state, so this
		// press at y 10, moved to y 400, pulls the list down by 390 pixels.
		sites.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		sites.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 400, 0));
		// Polled rather than asserted at once, in case the header is resized after the move has
		// been handled.
		TestSupport.waitFor(() -> sites.getChildAt(0).getHeight() > 0);
		sites.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 400, 0));
		// Position 1 is the first site after the header, station 501.
		sites.performItemClick(null, 1, 1);
		intent = shadowOf(near).getNextStartedActivity();
		assertEquals(501L, intent.getLongExtra("comId", 0));

		StationInfoDetailActivity station = Robolectric.buildActivity(StationInfoDetailActivity.class, intent).setup().get();
		TextView responsible = (TextView) station.findViewById(R.id.responsible_text);
		// The detail screen loads the station from the server, so the responsible name is polled.
		TestSupport.waitFor(() -> "赵站长".equals(responsible.getText().toString()));
		assertEquals("0755-26000501", ((TextView) station.findViewById(R.id.phone_text)).getText().toString());
		station.findViewById(R.id.courier_list_button).performClick();
		intent = shadowOf(station).getNextStartedActivity();
		assertEquals(501L, intent.getLongExtra("compId", 0));
		// The 1e-9 delta allows for floating-point error in the longitude that is passed on.
		assertEquals(113.95, intent.getDoubleExtra("longitude", 0), 1e-9);

		StationCouriersListActivity couriers = Robolectric.buildActivity(StationCouriersListActivity.class, intent)
				.setup().get();
		ListView list = (ListView) couriers.findViewById(R.id.courier_listview);
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// Position 1 is expected to be courier 9004 of station 501.
		list.performItemClick(null, 1, 1);
		intent = shadowOf(couriers).getNextStartedActivity();
		assertEquals(CourierInfoDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(9004L, intent.getLongExtra("memberId", 0));
		assertEquals(501L, intent.getLongExtra("compId", 0));
		assertTrue(intent.getBooleanExtra("isshowbutton", false));
	}

	@Test
	public void aSiteThatTakesBookingsIsCalledFromItsButton() throws Exception {
		// Started with no intent, the list must still load its sites.
		NearExpressListActivity near = Robolectric.buildActivity(NearExpressListActivity.class).setup().get();
		ListView sites = (ListView) near.findViewById(R.id.near_express_datalist);
		TestSupport.waitFor(() -> sites.getAdapter() != null && sites.getAdapter().getCount() == 3);
		// getView(1) builds the first site's row, past the header, without the list being laid
		// out.
		TextView book = (TextView) sites.getAdapter().getView(1, null, sites).findViewById(R.id.btn_book);
		assertEquals("立即预约", book.getText().toString());
		assertEquals(View.VISIBLE, book.getVisibility());
		book.performClick();
		// The booking button is expected to start a tel: intent rather than a booking screen.
		assertEquals("tel:95338", shadowOf(near).getNextStartedActivity().getDataString());
	}
}
