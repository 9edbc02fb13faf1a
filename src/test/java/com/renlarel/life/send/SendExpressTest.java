/*
 * Tests the send form, which gathers a sender address, parcels and a note and submits them to the
 * stub app server as a broadcast. addParcel opens the parcel editor from the list's second
 * position, answers the region picker with a fixed result and types a weight. Tests can therefore
 * stack parcels and then inspect rows, toasts or the posted broadcast. Sender details come from
 * stored values, intent extras or the member record on the server, and submitting requires a
 * logged-in member.
 */
package com.renlarel.life.send;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renlarel.life.R;
import com.renlarel.life.TestSupport;
import com.renlarel.life.activity.SelectAddrListActivity;
import com.renlarel.life.activity.contacts.SelectContactsAddressActivity;
import com.renlarel.life.activity.send.CallCourierListActivity;
import com.renlarel.life.activity.send.InputNoteActivity;
import com.renlarel.life.activity.send.SendExpressActivity;
import com.renlarel.life.activity.setting.UserLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.AppServer;
import unnamed.AppStorage;

@RunWith(RobolectricTestRunner.class)
public class SendExpressTest {

	private AppServer server;
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		// Login is left to each test, because submittingNeedsALoggedInMember needs a logged-out
		// form.
		server = TestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private SendExpressActivity open(Intent intent) {
		return Robolectric.buildActivity(SendExpressActivity.class, intent).setup().get();
	}

	private ListView list(Activity form) {
		return (ListView) form.findViewById(R.id.list_view);
	}

	/** Adds a parcel through the editor: the region from the picker, then the weight as typed. */
	private void addParcel(SendExpressActivity form, String region, String weight) {
		// Position 1 opens the parcel editor; position 0 is the sender header and the last
		// position is the note footer.
		list(form).performItemClick(null, 1, 1);
		form.findViewById(R.id.select_address_button).performClick();
		Intent picker = shadowOf(form).getNextStartedActivity();
		assertEquals(SelectAddrListActivity.class.getName(), picker.getComponent().getClassName());
		// The region picker must be started under parent id 10.
		assertEquals(10L, picker.getLongExtra("parentId", 0));
		Intent picked = new Intent().putExtra("id", 310101L).putExtra("name", region);
		// The picked region is handed back as an OK result, as if the picker had finished; only
		// then is the weight typed.
		shadowOf(form).receiveResult(picker, Activity.RESULT_OK, picked);
		((EditText) form.findViewById(R.id.weight_edit)).setText(weight);
		form.findViewById(R.id.confirm_button).performClick();
	}

	@Test
	public void theFormGoesOutAsABroadcastAndClears() throws Exception {
		SendSupport.login(app);
		AppStorage storage = AppStorage.getInstance(app);
		// The sender address is put in storage before the form opens, so the form shows it without
		// any extras.
		storage.putString("sendAddrId", "310104");
		storage.putString("sendAddress", "上海市-徐汇区");
		storage.putString("streetName", "漕溪路1号");
		SendExpressActivity form = open(new Intent());
		assertEquals("上海市-徐汇区", ((TextView) form.findViewById(R.id.address_text)).getText().toString());

		addParcel(form, "北京市-朝阳区", "2.26");
		// An empty weight is accepted and becomes 1.0, as the newest parcel's weight shows later.
		addParcel(form, "上海市-黄浦区", "");
		// The sender is one of the member's contacts, picked from the header.
		list(form).performItemClick(null, 0, 0);
		Intent contacts = shadowOf(form).getNextStartedActivity();
		assertEquals(SelectContactsAddressActivity.class.getName(), contacts.getComponent().getClassName());
		shadowOf(form).receiveResult(contacts, Activity.RESULT_OK, new Intent().putExtra("id", "310105")
				.putExtra("address", "上海市-长宁区").putExtra("streetName", "长宁路2号")
				.putExtra("contactPhone", "13600000002").putExtra("contactName", "李四"));
		assertEquals("310105", storage.getString("sendAddrId"));
		// The note comes from the note screen.
		ListView list = list(form);
		// The footer is the last position, counted with the header and footer rows included.
		int footer = list.getCount() - 1;
		list.performItemClick(null, footer, footer);
		Intent note = shadowOf(form).getNextStartedActivity();
		assertEquals(InputNoteActivity.class.getName(), note.getComponent().getClassName());
		// The note comes back with result code 3, which the form must accept as a note.
		shadowOf(form).receiveResult(note, 3, new Intent().putExtra("msg", "半小时之内取件,文件"));

		Button submit = (Button) form.findViewById(R.id.submit_button);
		assertTrue(submit.isEnabled());
		submit.performClick();
		// Submission is asynchronous, and the next started activity marks it done; peek leaves the
		// intent in place for the check further down.
		TestSupport.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);

		JsonArray broadcasts = server.state.getAsJsonArray("broadcasts");
		assertEquals(1, broadcasts.size());
		JsonObject sent = broadcasts.get(0).getAsJsonObject();
		assertEquals(SendSupport.MEMBER, sent.get("memberId").getAsString());
		assertEquals("1", sent.get("broadcastStatus").getAsString());
		assertEquals("310105", sent.get("senderAddressId").getAsString());
		assertEquals("长宁路2号", sent.get("senderDetailAddressName").getAsString());
		assertEquals("13600000002", sent.get("senderMobile").getAsString());
		assertEquals("李四", sent.get("senderName").getAsString());
		assertEquals("半小时之内取件,文件", sent.get("broadcastRemark").getAsString());
		// Counts and weights go out as strings: for parcels of 2.26 and an empty weight (taken as
		// 1.0) the total the test expects is 3.3.
		assertEquals("2", sent.get("totalCount").getAsString());
		assertEquals("3.3", sent.get("totalWeight").getAsString());
		// Parcel 0 is the one added last, so newer parcels come first.
		JsonObject newest = sent.getAsJsonArray("parcels").get(0).getAsJsonObject();
		assertEquals("上海市-黄浦区", newest.get("parcelAddress").getAsString());
		assertEquals("1.0", newest.get("parcelWeight").getAsString());

		assertEquals(CallCourierListActivity.class.getName(),
				shadowOf(form).getNextStartedActivity().getComponent().getClassName());
		// After submission the test expects two rows in the wrapped adapter, the submit button
		// disabled and recAddress cleared from storage.
		assertEquals(2, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
		assertFalse(submit.isEnabled());
		assertEquals(null, storage.getString("recAddress"));
	}

	@Test
	public void withNoKeptSenderAddressTheMembersOwnIsUsed() throws Exception {
		// The member record on the server gets an address while nothing is kept in storage, so the
		// form must fetch it.
		JsonObject member = server.state.getAsJsonArray("members").get(0).getAsJsonObject();
		member.addProperty("addressId", "440305");
		member.addProperty("addressCity", "广东省-深圳市-南山区");
		member.addProperty("streetName", "南海大道100号");
		unnamed.UserInfo user = new unnamed.UserInfo();
		// The token holds the member id and the user id holds the mobile, the same layout
		// SendSupport.login uses.
		user.setToken(member.get("memberId").getAsString());
		user.setUserId(member.get("mobile").getAsString());
		user.setLoggedIn(true);
		AppStorage storage = AppStorage.getInstance(app);
		storage.put("userInfo", user);
		SendExpressActivity form = open(new Intent());
		// The fetch is asynchronous; sendAddrId appearing in storage marks it done.
		TestSupport.waitFor(() -> "440305".equals(storage.getString("sendAddrId")));
		assertEquals("广东省-深圳市-南山区", ((TextView) form.findViewById(R.id.address_text)).getText().toString());
		assertEquals("南海大道100号", storage.getString("streetName"));
	}

	@Test
	public void weightsFollowTheFormsRules() {
		SendSupport.login(app);
		SendExpressActivity form = open(new Intent().putExtra("id", "310104").putExtra("addrName", "上海市-徐汇区")
				.putExtra("streetName", "漕溪路1号"));
		addParcel(form, "北京市-朝阳区", "1000");
		// A weight of 1000 is refused, since it must be below 1000.
		assertEquals("重量要求小于1000", ShadowToast.getTextOfLatestToast());
		// Cancel closes the editor, so the next addParcel starts from the list again.
		form.findViewById(R.id.cancel_button).performClick();
		addParcel(form, "北京市-朝阳区", "0.5");
		// A weight of 0.5 is refused for being under 1.
		assertEquals("重量不能小于1", ShadowToast.getTextOfLatestToast());
		form.findViewById(R.id.cancel_button).performClick();
		addParcel(form, "北京市-朝阳区", "1.25.7");
		// A weight with two dots is still accepted: the editor closes, and the newest row, at
		// position 2 after the header and the editor row, shows 1.3kg; "2.." likewise shows 2.0kg.
		assertEquals(View.GONE, form.findViewById(R.id.edit_parcel_layout).getVisibility());
		assertEquals("1.3kg", ((TextView) list(form).getAdapter().getView(2, null, list(form))
				.findViewById(R.id.parcel_weight_text)).getText().toString());
		addParcel(form, "北京市-朝阳区", "2..");
		assertEquals("2.0kg", ((TextView) list(form).getAdapter().getView(2, null, list(form))
				.findViewById(R.id.parcel_weight_text)).getText().toString());
		// No recipient, no parcel.
		list(form).performItemClick(null, 1, 1);
		// Confirming without a picked region is refused with a toast, so no parcel is added.
		form.findViewById(R.id.confirm_button).performClick();
		assertEquals("收件地址不能为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutAParcelNothingGoesOut() {
		SendSupport.login(app);
		SendExpressActivity form = open(new Intent().putExtra("id", "310104").putExtra("addrName", "上海市-徐汇区")
				.putExtra("streetName", "漕溪路1号"));
		Button submit = (Button) form.findViewById(R.id.submit_button);
		// With no parcel the submit button stays disabled, and the server gets no broadcast.
		assertFalse(submit.isEnabled());
		assertEquals(0, server.state.getAsJsonArray("broadcasts").size());
	}

	@Test
	public void submittingNeedsALoggedInMember() {
		// No login here, so submitting must send the user to the login screen.
		SendExpressActivity form = open(new Intent().putExtra("id", "310104").putExtra("addrName", "上海市-徐汇区")
				.putExtra("streetName", "漕溪路1号"));
		addParcel(form, "北京市-朝阳区", "3");
		form.findViewById(R.id.submit_button).performClick();
		Intent login = shadowOf(form).getNextStartedActivity();
		assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
		// The login screen is told where the request came from through from = 4, and nothing
		// reaches the server.
		assertEquals(4, login.getIntExtra("from", 0));
		assertEquals(0, server.state.getAsJsonArray("broadcasts").size());
	}
}
