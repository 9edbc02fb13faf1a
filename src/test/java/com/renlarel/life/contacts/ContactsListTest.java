/*
 * Robolectric tests for the member contacts hub, reached from the home grid. The list is loaded
 * from the stub server for logged-in member 1001 and kept in the local ContactDao. The tests cover
 * its sort order, the letter bar, search, the header links, the redirect to login, picking mode
 * that returns a chosen address, a contact without a name, and the release of broadcast receivers
 * once the list screens are destroyed. open waits for the four list entries, and name reads a
 * contact at a given position.
 */
package com.renlarel.life.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.renlarel.life.R;
import com.renlarel.life.TestSupport;
import com.renlarel.life.activity.MainActivity;
import com.renlarel.life.activity.contacts.ContactsListToMemberActivity;
import com.renlarel.life.activity.contacts.ContactsListToPhoneActivity;
import com.renlarel.life.activity.contacts.MemberContactDetailsActivity;
import com.renlarel.life.activity.contacts.PersonalDataActivity;
import com.renlarel.life.activity.contacts.ShowAllGroupActivity;
import com.renlarel.life.activity.setting.UserLoginActivity;
import com.renlarel.life.widget.LetterListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppStorage;
import unnamed.MemberContact;
import unnamed.ContactDao;
import unnamed.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class ContactsListTest extends ContactsTestBase {

	/**
	 * The count of 4 holds one entry at position 0 ahead of the three seeded contacts; the tests
	 * only read positions 1 and up as contacts.
	 */
	private ContactsListToMemberActivity open(Intent intent) throws Exception {
		ContactsListToMemberActivity hub = Robolectric.buildActivity(ContactsListToMemberActivity.class, intent).setup().get();
		ListView list = (ListView) hub.findViewById(R.id.member_list);
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
		return hub;
	}

	private static String name(ListView list, int position) {
		return ((MemberContact) list.getItemAtPosition(position)).getContactName();
	}

	@Test
	public void homeOpensTheMembersContactsSortedAndSearchable() throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView grid = (GridView) home.findViewById(R.id.main_grid);
		// Clicks every grid item whose item equals the contacts entry string, so exactly one
		// activity is expected to start.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (app.getString(R.string.contacts_entry).equals(grid.getAdapter().getItem(i))) {
				grid.performItemClick(null, i, i);
			}
		}
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(ContactsListToMemberActivity.class.getName(), started.getComponent().getClassName());

		ContactsListToMemberActivity hub = open(started);
		ListView list = (ListView) hub.findViewById(R.id.member_list);
		// The order Alice, 李四, 王五 follows the initials A, L, W; Chinese names are ordered by their
		// pinyin, which the "wang" search below also relies on.
		assertEquals("Alice", name(list, 1));
		assertEquals("李四", name(list, 2));
		assertEquals("王五", name(list, 3));
		// The loaded contacts are also written to the local DAO under the member id.
		assertEquals(3, new ContactDao(app).getContacts("1001").size());

		View letters = hub.findViewById(R.id.m_letter_list);
		// Touches the middle of letter slot 22: with n letters sharing the height equally, slot 22
		// spans 22/n to 23/n of it, and 22.5/n is its centre, which the overlay shows as "W".
		float w = (22.5f / LetterListView.LETTERS.length) * letters.getHeight();
		letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, w, 0));
		assertEquals("W", ContactsListToMemberActivity.getLetterOverlay(hub).getText().toString());

		((EditText) hub.findViewById(R.id.et_search_member)).setText("wang");
		// Filtering keeps the leading entry plus the one match, which moves 王五 to position 1.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("王五", name(list, 1));
		// The click starts the details screen with the contact's id, 902 for 王五.
		list.performItemClick(null, 1, 0);
		Intent details = shadowOf(hub).getNextStartedActivity();
		assertEquals(MemberContactDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("902", details.getStringExtra("cid"));
	}

	@Test
	public void headerOpensPhoneBookGroupsAndPersonalData() throws Exception {
		ContactsListToMemberActivity hub = open(new Intent(app, ContactsListToMemberActivity.class));
		hub.findViewById(R.id.ll_phone_contacts).performClick();
		Intent phone = shadowOf(hub).getNextStartedActivity();
		assertEquals(ContactsListToPhoneActivity.class.getName(), phone.getComponent().getClassName());
		// The lookup default is 1, so reading 0 shows that the hub sets "sendorrec" itself.
		assertEquals(0, phone.getIntExtra("sendorrec", 1));
		hub.findViewById(R.id.ll_member_group).performClick();
		assertEquals(ShowAllGroupActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
		hub.findViewById(R.id.ll_personal_data).performClick();
		assertEquals(PersonalDataActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loggedOutPersonIsSentToLogin() throws Exception {
		// Keeps the member so that it can be restored after the logged-out part.
		UserInfo member = (UserInfo) AppStorage.getInstance(app).getObject("userInfo");
		AppStorage.getInstance(app).remove("userInfo");
		// Built without waiting, since with no stored user there is no list to load.
		ActivityController<ContactsListToMemberActivity> controller = Robolectric.buildActivity(ContactsListToMemberActivity.class).setup();
		ContactsListToMemberActivity hub = controller.get();
		hub.findViewById(R.id.ll_personal_data).performClick();
		Intent login = shadowOf(hub).getNextStartedActivity();
		assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(3, login.getIntExtra("from", 0));

		// Back from logging in, a saved contact reloads the member's list.
		AppStorage.getInstance(app).put("userInfo", member);
		// Stores the user again before the pause/resume cycle and the broadcast; the wait fails if
		// the list never reaches its four entries.
		controller.pause().resume();
		app.sendBroadcast(new Intent("update.contacts.list.info"));
		ListView list = (ListView) hub.findViewById(R.id.member_list);
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
	}

	@Test
	public void pickingModeReturnsTheChosenAddressOfAContact() throws Exception {
		// "getAddre" puts the hub in picking mode, so a contact click shows that contact's
		// addresses instead of opening details.
		ContactsListToMemberActivity hub = open(new Intent(app, ContactsListToMemberActivity.class).putExtra("getAddre", true));
		ListView list = (ListView) hub.findViewById(R.id.member_list);
		list.performItemClick(null, 2, 0);
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		ListView addresses = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_group);
		assertEquals(1, addresses.getAdapter().getCount());
		addresses.performItemClick(null, 0, 0);
		// Choosing an address finishes the hub; the result splits the address into a district part
		// and a street part and adds the contact's name and phone.
		assertTrue(hub.isFinishing());
		Intent result = shadowOf(hub).getResultIntent();
		assertEquals("110105", result.getStringExtra("id"));
		assertEquals("北京市朝阳区", result.getStringExtra("addrName"));
		assertEquals("建国路88号", result.getStringExtra("streetName"));
		assertEquals("李四", result.getStringExtra("contactName"));
		assertEquals("13900000002", result.getStringExtra("contactPhone"));
	}

	@Test
	public void aContactWithoutANameLeavesTheLetterBarWorking() throws Exception {
		// Copies an existing contact so that every other field stays valid, then gives it a new id
		// and an empty name, which raises the count to 5.
		com.google.gson.JsonObject nameless = server.state.getAsJsonArray("contacts").get(0).getAsJsonObject().deepCopy();
		nameless.addProperty("contactId", "904");
		nameless.addProperty("name", "");
		server.state.getAsJsonArray("contacts").add(nameless);
		ContactsListToMemberActivity hub = Robolectric.buildActivity(ContactsListToMemberActivity.class).setup().get();
		ListView list = (ListView) hub.findViewById(R.id.member_list);
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
		View letters = hub.findViewById(R.id.m_letter_list);
		// Touches the centre of slot 25, (25.5/n) of the height, expecting "Z"; this checks that
		// the nameless entry does not break the letter index.
		float z = (25.5f / LetterListView.LETTERS.length) * letters.getHeight();
		letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, z, 0));
		assertEquals("Z", ContactsListToMemberActivity.getLetterOverlay(hub).getText().toString());
	}

	@Test
	public void closedListsLeaveNoReceiverBehind() throws Exception {
		// Drives both screens through the full lifecycle up to destroy; afterwards no receiver may
		// remain for any of the three actions.
		ActivityController<ContactsListToMemberActivity> hub = Robolectric.buildActivity(ContactsListToMemberActivity.class).setup();
		hub.get().findViewById(R.id.ll_phone_contacts).performClick();
		ActivityController<ContactsListToPhoneActivity> phone = Robolectric.buildActivity(ContactsListToPhoneActivity.class,
				shadowOf(hub.get()).getNextStartedActivity()).setup();
		phone.pause().stop().destroy();
		hub.pause().stop().destroy();
		for (String action : new String[] {"update.contacts.list.info", "update.contacts.list.info.db",
				"delete.ContactsListToPhoneActivity.now"}) {
			assertTrue(action, shadowOf(app).getReceiversForIntent(new Intent(action)).isEmpty());
		}
	}
}
