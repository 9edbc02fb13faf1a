/*
 * Drives the region pickers, the division and site pickers and the courier info screen under
 * Robolectric, against an app server that setUp starts and tearDown stops. Before each test a
 * member is logged in through CourierFormTest.logIn. The region pickers take their start intent
 * from region(), which fixes the parent id and start level and lets a test vary only finishLevel.
 * Each picker test taps a row by its label and idles the main looper so posted list changes land,
 * then reads the title, the list or the result intent. The division and site lists load over the
 * network, so those tests poll with TestSupport.waitFor until the adapter is set before counting
 * rows.
 */
package com.renlarel.life.couriers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.renlarel.life.R;
import com.renlarel.life.TestSupport;
import com.renlarel.life.activity.SelectAddrListActivity;
import com.renlarel.life.activity.SelectAddressListActivity;
import com.renlarel.life.activity.SelectCompByAddrListActivity;
import com.renlarel.life.activity.SelectDivisionByAddrListActivity;
import com.renlarel.life.activity.SelectNetListActivity;
import com.renlarel.life.activity.send.CourierInfoDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.AppServer;
import unnamed.Company;
import unnamed.ExpressNet;
import unnamed.NetworkDao;

/** The region and division pickers, and a station courier's info. */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {

	/**
	 * A new server is started for each test and stopped after it. The ordering test writes
	 * companies straight into its state.
	 */
	private AppServer server;
	/**
	 * The Robolectric application, used as the Context for intents and DAOs.
	 */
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
	 * Shared start intent for both region pickers: parentId 10 and addLevel 2 never change, and
	 * finishLevel is set to 5 for the tap-through picker and 3 for the letter-indexed one.
	 */
	private static Intent region(Class<? extends Activity> type, int finishLevel) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		intent.putExtra("parentId", 10L);
		intent.putExtra("addLevel", 2);
		intent.putExtra("finishLevel", finishLevel);
		return intent;
	}

	@Test
	public void aMunicipalityEndsAtItsTownAndBackGoesUpALevel() {
		// Each tap steps one level down within the same screen. The main looper is idled after
		// every tap so the list is reloaded before the next tap reads it.
		SelectAddrListActivity picker = Robolectric.buildActivity(SelectAddrListActivity.class, region(SelectAddrListActivity.class, 5)).setup().get();
		CourierFormTest.tap(picker, R.id.addr_list, "北京市");
		shadowOf(Looper.getMainLooper()).idle();
		CourierFormTest.tap(picker, R.id.addr_list, "海淀区");
		shadowOf(Looper.getMainLooper()).idle();
		// After two picks the title asks for the next level down. Back must step up one level
		// rather than close the screen.
		assertEquals("请选择区县", ((TextView) picker.findViewById(R.id.title_text)).getText().toString());
		picker.findViewById(R.id.title_bar_back).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Going back restores the previous level's title and its three rows, so a different branch
		// can be picked from there.
		assertEquals("请选择市", ((TextView) picker.findViewById(R.id.title_text)).getText().toString());
		assertEquals(3, ((ListView) picker.findViewById(R.id.addr_list)).getAdapter().getCount());
		CourierFormTest.tap(picker, R.id.addr_list, "朝阳区");
		shadowOf(Looper.getMainLooper()).idle();
		CourierFormTest.tap(picker, R.id.addr_list, "建外街道");
		shadowOf(Looper.getMainLooper()).idle();
		// This pick reaches finishLevel, so the picker finishes. The returned name joins only the
		// kept picks with no separator, and the district that was backed out of is left out.
		assertTrue(picker.isFinishing());
		Intent result = shadowOf(picker).getResultIntent();
		assertEquals(110105001L, result.getLongExtra("id", 0));
		assertEquals("北京市朝阳区建外街道", result.getStringExtra("name"));
	}

	@Test
	public void theLetterIndexedRegionPickerOpensOneScreenPerLevel() {
		// Unlike the other region picker, this one starts a new screen for every level. The test
		// plays the parent's part by building the child from the intent the parent started.
		SelectAddressListActivity provinces = Robolectric.buildActivity(SelectAddressListActivity.class, region(SelectAddressListActivity.class, 3)).setup().get();
		CourierFormTest.tap(provinces, R.id.address_list, "浙江省");
		Intent next = shadowOf(provinces).getNextStartedActivity();
		// The child's parentId is the tapped province's id, 33.
		assertEquals(33L, next.getLongExtra("parentId", 0));
		SelectAddressListActivity cities = Robolectric.buildActivity(SelectAddressListActivity.class, next).setup().get();
		CourierFormTest.tap(cities, R.id.address_list, "杭州市");
		// At finishLevel 3 the city tap ends the child screen at once.
		assertTrue(cities.isFinishing());
		// Delivering the child's result through receiveResult makes the parent finish too, passing
		// the city's name and id up unchanged.
		shadowOf(provinces).receiveResult(next, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
		assertTrue(provinces.isFinishing());
		assertEquals("杭州市", shadowOf(provinces).getResultIntent().getStringExtra("name"));
		assertEquals(3301L, shadowOf(provinces).getResultIntent().getLongExtra("id", 0));
	}

	@Test
	public void theDivisionPickerListsTheNetsDivisionsOfTheRegion() throws Exception {
		// The COMP bundle names the net, the region id and the company type, and type "2" selects
		// divisions.
		Bundle comp = new Bundle();
		comp.putInt("netId", 2);
		comp.putString("addrId", "440305001");
		comp.putString("compTypeNum", "2");
		Intent intent = new Intent(app, SelectDivisionByAddrListActivity.class);
		intent.putExtra("COMP", comp);
		SelectDivisionByAddrListActivity picker = Robolectric.buildActivity(SelectDivisionByAddrListActivity.class, intent).setup().get();
		ListView list = (ListView) picker.findViewById(R.id.listview);
		// The rows come from a network reply, so the test waits for the adapter before counting.
		TestSupport.waitFor(() -> list.getAdapter() != null);
		assertEquals(1, list.getAdapter().getCount());
		CourierFormTest.tap(picker, R.id.listview, "南山蛇口营业分部");
		// A tap returns the chosen Company serialized under "CompModel".
		Company chosen = (Company) shadowOf(picker).getResultIntent().getSerializableExtra("CompModel");
		assertEquals(Long.valueOf(502), chosen.getCompId());
	}

	/**
	 * Reads every row's label whichever model the adapter holds, so one helper serves the net list
	 * and both company lists. A row of any other type would fail the Company cast.
	 */
	private static List<String> shown(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			names.add(item instanceof ExpressNet ? ((ExpressNet) item).getNetName() : ((Company) item).getCompName());
		}
		return names;
	}

	/** Names that begin with a digit all go under "#", in the order they come. */
	@Test
	public void thePickersKeepTheOrderUnderOneLetter() throws Exception {
		// Ids 7 and 8 come from the list's size at each step, and both nets share one sort letter
		// so only their stored order can decide the list.
		List<ExpressNet> nets = new ArrayList<ExpressNet>();
		for (String name : new String[] {"1号快递", "2号快递"}) {
			ExpressNet net = new ExpressNet();
			net.setNetId(nets.size() + 7);
			net.setNetName(name);
			net.setSortLetter("#");
			nets.add(net);
		}
		// The nets are saved before the activity is built, so the net list reads these two when it
		// is created.
		new NetworkDao(app).saveNets(nets, true);
		SelectNetListActivity netList = Robolectric.buildActivity(SelectNetListActivity.class).setup().get();
		assertEquals(Arrays.asList("1号快递", "2号快递"), shown((ListView) netList.findViewById(R.id.country_lvcountry)));

		// Adds four companies under net 2, two of each type. compId is 900 plus the array's size
		// at that moment, so each added entry gets a different id.
		for (String type : new String[] {"1", "2"}) {
			for (String name : new String[] {"1号", "2号"}) {
				JsonObject comp = new JsonObject();
				comp.addProperty("compId", 900 + server.state.getAsJsonArray("companies").size());
				comp.addProperty("compName", name + type);
				comp.addProperty("netId", 2);
				comp.addProperty("compTypeNum", type);
				comp.addProperty("addressId", "440305");
				server.state.getAsJsonArray("companies").add(comp);
			}
		}
		// Same net and region as the division test. The bundle is first sent with type "1" for
		// sites and then reused with type "2" for divisions.
		Bundle comp = new Bundle();
		comp.putInt("netId", 2);
		comp.putString("addrId", "440305001");
		comp.putString("compTypeNum", "1");
		Intent intent = new Intent(app, SelectCompByAddrListActivity.class).putExtra("COMP", comp);
		ListView sites = (ListView) Robolectric.buildActivity(SelectCompByAddrListActivity.class, intent).setup().get()
				.findViewById(R.id.listview);
		TestSupport.waitFor(() -> sites.getAdapter() != null);
		// The seeded entry of the asked type comes first, then the two added ones in insertion
		// order. The other type's two never show.
		assertEquals(Arrays.asList("南山科技园站", "1号1", "2号1"), shown(sites));

		comp.putString("compTypeNum", "2");
		intent = new Intent(app, SelectDivisionByAddrListActivity.class).putExtra("COMP", comp);
		ListView divisions = (ListView) Robolectric.buildActivity(SelectDivisionByAddrListActivity.class, intent).setup()
				.get().findViewById(R.id.listview);
		TestSupport.waitFor(() -> divisions.getAdapter() != null);
		assertEquals(Arrays.asList("南山蛇口营业分部", "1号2", "2号2"), shown(divisions));
	}

	@Test
	public void courierInfoShowsTheMember() throws Exception {
		// memberId selects the courier, and distance is passed as a string.
		Intent intent = new Intent(app, CourierInfoDetailActivity.class);
		intent.putExtra("memberId", 9001L);
		intent.putExtra("distance", "1.2");
		CourierInfoDetailActivity info = Robolectric.buildActivity(CourierInfoDetailActivity.class, intent).setup().get();
		TextView name = (TextView) info.findViewById(R.id.activity_courier_detail_header_name);
		// Waits on the name because the member is fetched after setup.
		TestSupport.waitFor(() -> "李师傅".equals(name.getText().toString()));
		assertEquals("中通", ((TextView) info.findViewById(R.id.tv_item_phone)).getText().toString());
		assertEquals("朝阳建外营业部", ((TextView) info.findViewById(R.id.activity_courier_detail_header_time)).getText().toString());
		// The distance extra "1.2" is shown as "1200.0米", so it is taken as kilometres and
		// multiplied by 1000 for display.
		assertEquals("1200.0米", ((TextView) info.findViewById(R.id.activity_courier_detail_header_status)).getText().toString());
	}
}
