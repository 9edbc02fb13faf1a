/*
 * Robolectric tests of start-up and the home screen, each run against a local stub server that
 * setUp starts and tearDown stops. launch builds the splash screen, advances the main looper by
 * two seconds and returns the activity the splash started. The tests cover the first-launch net
 * list, a later launch that stores nothing, every home grid entry, the first location fix, and
 * push binding that happens only once.
 */
package com.renlarel.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.GridView;

import org.robolectric.RuntimeEnvironment;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.renlarel.life.activity.AppStart;
import com.renlarel.life.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubs.AppServer;
import unnamed.AppBindHelper;
import unnamed.AppStorage;
import unnamed.LocationHelper;
import unnamed.NetworkDao;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	private AppServer server;
	/**
	 * The Robolectric application, shared by the storage, DAO and shadow calls below.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private Intent launch() {
		AppStart start = Robolectric.buildActivity(AppStart.class).setup().get();
		// Two seconds of looper time let posted delayed tasks run; the assertion then requires the
		// splash to have finished itself.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(start.isFinishing());
		return shadowOf(start).getNextStartedActivity();
	}

	@Test
	public void firstLaunchKeepsTheNetsAndLandsOnHome() throws Exception {
		Intent home = launch();
		// The first-start flag turns false only after the replies are handled, so the test polls
		// for it before reading the database.
		TestSupport.waitFor(() -> Boolean.FALSE.equals(AppStorage.getInstance(app).get("firstStart")));
		NetworkDao nets = new NetworkDao(app);
		// Eight nets are expected from the stub's reply, and one named net must be marked as
		// commonly used.
		assertEquals(8, nets.queryAll().size());
		assertTrue(nets.findByNetName("顺丰").isCommonUse());
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
	}

	@Test
	public void laterLaunchFetchesNothing() throws Exception {
		// With the flag already false and the server stopped, no request could succeed; the empty
		// net table shows that nothing was stored.
		AppStorage.getInstance(app).put("firstStart", Boolean.FALSE);
		server.stop();
		Intent home = launch();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(0, new NetworkDao(app).queryAll().size());
	}

	@Test
	public void homeOpensEachEntry() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView grid = (GridView) home.findViewById(R.id.main_grid);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Each grid click must start an activity. A null view, with the position also passed
			// as the id, is enough for performItemClick.
			grid.performItemClick(null, i, i);
			assertTrue(shadowOf(home).getNextStartedActivity() != null);
		}
		// One intent is taken off per click, so none may remain; this means no click started two
		// activities.
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void homeStartsLocation() {
		LocationManager manager = app.getSystemService(LocationManager.class);
		// The fine location permission, an enabled GPS provider and a last known fix at 31.23,
		// 121.47 are all set before the home screen starts.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.23);
		fix.setLongitude(121.47);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		Robolectric.buildActivity(MainActivity.class).setup();
		// LocationHelper's static fields must hold that fix right after setup, to within 1e-9.
		assertEquals(31.23, LocationHelper.latitude, 1e-9);
		assertEquals(121.47, LocationHelper.longitude, 1e-9);
	}

	@Test
	public void homeStartsPushUntilBound() {
		Robolectric.buildActivity(MainActivity.class).setup();
		// Idling lets the first home screen complete its binding.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(AppBindHelper.isBound(app));
		// The broadcast list is cleared, so only broadcasts from the second start are checked.
		// None of them may be the push receive action, because the app is already bound.
		shadowOf(app).clearBroadcastIntents();
		Robolectric.buildActivity(MainActivity.class).setup();
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			assertNotEquals(FrontiaPushMessageReceiver.ACTION_RECEIVE, sent.getAction());
		}
	}
}
