/*
 * Tests the form for adding, editing and deleting one of the member's own couriers against a stub
 * AppServer that is started before each test and stopped after it; what was saved is read back
 * from the server's stored couriers. The form is opened with an add or an edit mode flag. Each
 * picker it starts is followed by building the started intent into an activity, tapping a row by
 * its text and feeding the picker's result back into the form. The static helpers logIn,
 * couriersOf, tap, follow and giveBack are also used by MyCouriersTest.
 */
package com.renlarel.life.couriers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renlarel.life.R;
import com.renlarel.life.TestSupport;
import com.renlarel.life.activity.SelectAddrListActivity;
import com.renlarel.life.activity.SelectCompByAddrListActivity;
import com.renlarel.life.activity.SelectDivisionByAddrListActivity;
import com.renlarel.life.activity.SelectNetListActivity;
import com.renlarel.life.activity.setting.AddImperialCourierActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubs.AppServer;
import unnamed.AppStorage;
import unnamed.Courier;
import unnamed.ExpressNet;
import unnamed.NetworkDao;
import unnamed.UserInfo;

/** Adding, editing and deleting one of my couriers on AddImperialCourierActivity, with its pickers. */
@RunWith(RobolectricTestRunner.class)
public class CourierFormTest {

	private AppServer server;
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		// The login must be stored before any activity is built, since every form and list here
		// works as member 1001.
		logIn(app);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The member 1001 is logged in (what the login screen stores). */
	static void logIn(Application app) {
		UserInfo user = UserInfo.getInstance(app);
		// The token is 1001, the same key the tests use to read this member's couriers from the
		// server state.
		user.setToken("1001");
		// MyCouriersTest expects this user id to be the default contact number shown in booking
		// dialogs.
		user.setUserId("13500000000");
		user.setLoggedIn(true);
		AppStorage.getInstance(app).put("userInfo", user);
	}

	static JsonArray couriersOf(AppServer server, String member) {
		// Gson hands back the array held inside the server state rather than a copy, so tests can
		// also remove entries from it to change what the server returns next.
		return server.state.getAsJsonObject("collects").getAsJsonArray(member);
	}

	/** Taps the list row whose text is name. */
	static void tap(Activity activity, int listId, String name) {
		ListView list = (ListView) activity.findViewById(listId);
		// populateItems makes the list lay out its rows; each row is then rebuilt with getView and
		// matched by its flattened text.
		shadowOf(list).populateItems();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// contains is used rather than equals because a row's text joins every child text with
			// '|' separators; the first row whose joined text contains name is clicked.
			if (rowText(row).contains(name)) {
				list.performItemClick(row, i, i);
				return;
			}
		}
		// Reaching this point means that no row mentioned name, for example because the list had
		// not loaded yet.
		throw new AssertionError("no row " + name);
	}

	/**
	 * Flattens a row: a TextView gives its text, a ViewGroup gives each child's flattened text
	 * followed by '|', and any other view gives an empty string. For a layout holding TextViews
	 * "A" and "B" the result is "A|B|".
	 */
	private static String rowText(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		StringBuilder text = new StringBuilder();
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				text.append(rowText(group.getChildAt(i))).append('|');
			}
		}
		return text.toString();
	}

	/** Starts what the form started, lets the person act on it, and hands its result back. */
	static <T extends Activity> T follow(Activity from, Class<T> type) {
		// Pops the activity's next started intent and checks that it targets the expected type
		// before building with it, so the new activity sees the flags and extras it was started
		// with.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	static void giveBack(Activity from, Activity picker) {
		// The picker must already be finishing, which means the tap set its result; receiveResult
		// then delivers that code and intent to the form, with the picker's own intent used as the
		// request.
		assertTrue(picker.isFinishing());
		shadowOf(from).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	private AddImperialCourierActivity open(int flag, Courier courier) {
		Intent intent = new Intent(app, AddImperialCourierActivity.class);
		// The mode travels as an intent flag, not an extra; edit mode also needs the courier under
		// CourierModel.
		intent.addFlags(flag);
		if (courier != null) {
			intent.putExtra("CourierModel", courier);
		}
		return Robolectric.buildActivity(AddImperialCourierActivity.class, intent).setup().get();
	}

	private Courier seededCourier() throws Exception {
		// The member's first stored courier is turned into a Courier by way of JSON, so the edit
		// form starts from what the server holds.
		JsonObject first = couriersOf(server, "1001").get(0).getAsJsonObject();
		return new Courier().fromJson(new org.json.JSONObject(first.toString()));
	}

	@Test
	public void addsACourierPickingCompanyRegionAndSite() throws Exception {
		NetworkDao nets = new NetworkDao(app);
		ExpressNet shunfeng = new ExpressNet();
		shunfeng.setNetId(2);
		shunfeng.setNetName("顺丰");
		shunfeng.setSortLetter("S");
		ExpressNet ems = new ExpressNet();
		ems.setNetId(1);
		ems.setNetName("EMS");
		ems.setSortLetter("E");
		// Saving these two nets into the local NetworkDao gives the company picker its rows,
		// including the one tapped below.
		nets.saveNets(Arrays.asList(shunfeng, ems), true);

		AddImperialCourierActivity form = open(AddImperialCourierActivity.addModeFlag, null);
		View save = form.findViewById(R.id.title_bar_right_button);
		// With no phone entered, save starts disabled but must still keep a contrast of at least 3
		// against the title bar; typing a phone enables it, and the contrast is checked again.
		assertTrue(!save.isEnabled() && TestSupport.contrastOnTitleBar(save) >= 3);
		((EditText) form.findViewById(R.id.aaic_phone)).setText("13612345678");
		TestSupport.waitFor(save::isEnabled);
		assertTrue(TestSupport.contrastOnTitleBar(save) >= 3);
		((EditText) form.findViewById(R.id.aaic_name)).setText("赵师傅");

		form.findViewById(R.id.aaic_center).performClick();
		SelectNetListActivity netList = follow(form, SelectNetListActivity.class);
		tap(netList, R.id.country_lvcountry, "顺丰");
		giveBack(form, netList);
		assertEquals("顺丰", ((TextView) form.findViewById(R.id.aaic_center)).getText().toString());

		form.findViewById(R.id.aaic_address).performClick();
		SelectAddrListActivity region = follow(form, SelectAddrListActivity.class);
		// The region is chosen one level at a time, from province down to street; idling the main
		// looper before each tap lets the next level's rows arrive. The form then shows the four
		// names joined without separators.
		for (String name : new String[] {"广东省", "深圳市", "南山区", "南头街道"}) {
			shadowOf(android.os.Looper.getMainLooper()).idle();
			tap(region, R.id.addr_list, name);
		}
		giveBack(form, region);
		assertEquals("广东省深圳市南山区南头街道", ((TextView) form.findViewById(R.id.aaic_address)).getText().toString());

		form.findViewById(R.id.aaic_division).performClick();
		// The division button first asks which kind of branch to pick: the left button leads to
		// the site picker, and the right one, used in the edit test, to the division picker.
		AlertDialog types = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		types.getWindow().findViewById(R.id.leftButton).performClick();
		SelectCompByAddrListActivity sites = follow(form, SelectCompByAddrListActivity.class);
		TestSupport.waitFor(() -> ((ListView) sites.findViewById(R.id.listview)).getAdapter() != null);
		tap(sites, R.id.listview, "南山科技园站");
		giveBack(form, sites);

		save.performClick();
		TestSupport.waitFor(form::isFinishing);
		// Index 2 because the member is expected to hold two couriers at the start; the new
		// courier is appended after them.
		JsonObject added = couriersOf(server, "1001").get(2).getAsJsonObject();
		assertEquals("赵师傅", added.get("expMemberName").getAsString());
		assertEquals("13612345678", added.get("expMemberPhone").getAsString());
		assertEquals("2", added.get("netId").getAsString());
		// The stored address id belongs to the street picked last, not to the province or city.
		assertEquals("440305001", added.get("expMemberAddressId").getAsString());
		assertEquals("南山科技园站", added.get("compName").getAsString());
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void editsAndDeletesACourier() throws Exception {
		AddImperialCourierActivity form = open(AddImperialCourierActivity.editModeFlag, seededCourier());
		EditText name = (EditText) form.findViewById(R.id.aaic_name);
		assertEquals("张师傅", name.getText().toString());
		name.setText("张建国");
		form.findViewById(R.id.aaic_division).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getWindow().findViewById(R.id.rightButton).performClick();
		SelectDivisionByAddrListActivity divisions = follow(form, SelectDivisionByAddrListActivity.class);
		TestSupport.waitFor(() -> ((ListView) divisions.findViewById(R.id.listview)).getAdapter() != null);
		tap(divisions, R.id.listview, "南山蛇口营业分部");
		giveBack(form, divisions);
		form.findViewById(R.id.title_bar_right_button).performClick();
		TestSupport.waitFor(form::isFinishing);
		assertEquals("张建国", couriersOf(server, "1001").get(0).getAsJsonObject().get("expMemberName").getAsString());
		assertEquals("南山蛇口营业分部", couriersOf(server, "1001").get(0).getAsJsonObject().get("compName").getAsString());
		// A successful edit finishes with RESULT_OK, while the delete below finishes with
		// editModeFlag as its result code, the code the detail screen in MyCouriersTest answers by
		// closing.
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

		// The form is opened again from the server's first courier, which is now the edited one.
		AddImperialCourierActivity again = open(AddImperialCourierActivity.editModeFlag, seededCourier());
		again.findViewById(R.id.aaic_delete).performClick();
		// The delete confirmation uses its negative button to go ahead; afterwards only one
		// courier is left.
		ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
		TestSupport.waitFor(again::isFinishing);
		assertEquals(1, couriersOf(server, "1001").size());
		assertEquals(AddImperialCourierActivity.editModeFlag, shadowOf(again).getResultCode());
	}

	@Test
	public void aRegisteredCouriersPhoneFillsTheForm() throws Exception {
		AddImperialCourierActivity form = open(AddImperialCourierActivity.addModeFlag, null);
		((EditText) form.findViewById(R.id.aaic_phone)).setText("13700003333");
		TestSupport.waitFor(() -> form.findViewById(R.id.aaic_hint).getVisibility() == View.VISIBLE);
		assertEquals("王师傅", ((EditText) form.findViewById(R.id.aaic_name)).getText().toString());
		assertEquals("顺丰", ((TextView) form.findViewById(R.id.aaic_center)).getText().toString());
		assertEquals("南山蛇口营业分部", ((TextView) form.findViewById(R.id.aaic_division)).getText().toString());
	}

	@Test
	public void refusesABadPhoneAndABranchBeforeCompanyAndRegion() throws Exception {
		AddImperialCourierActivity form = open(AddImperialCourierActivity.editModeFlag, seededCourier());
		((EditText) form.findViewById(R.id.aaic_phone)).setText("12345");
		form.findViewById(R.id.title_bar_right_button).performClick();
		assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());

		AddImperialCourierActivity empty = open(AddImperialCourierActivity.addModeFlag, null);
		// With neither a company nor a region chosen, the division button only shows a toast and
		// the form stays open.
		empty.findViewById(R.id.aaic_division).performClick();
		assertEquals("请先选择快递公司和所属区县！", ShadowToast.getTextOfLatestToast());
		assertTrue(!empty.isFinishing());
	}
}
