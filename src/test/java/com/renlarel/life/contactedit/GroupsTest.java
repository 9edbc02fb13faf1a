/*
 * Covers the group screens: listing all groups, making a group from chosen contacts, renaming one,
 * adding contacts to it and deleting it. Each test first puts three contacts (901, 902, 903) into
 * the local ContactDao, and some add the member's own group 77 to the server. Screens are opened
 * from the intents the previous screen started. Their controllers are kept so every opened screen
 * is paused, stopped and destroyed after the test. Membership is checked through each server
 * contact's groupIds.
 */
package com.renlarel.life.contactedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renlarel.life.R;
import com.renlarel.life.TestSupport;
import com.renlarel.life.activity.contacts.AddContactsListToGroupActivity;
import com.renlarel.life.activity.contacts.EditContactGroupActivity;
import com.renlarel.life.activity.contacts.MemberContactDetailsActivity;
import com.renlarel.life.activity.contacts.ShowAllGroupActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import unnamed.MemberContact;
import unnamed.ContactDao;

@RunWith(RobolectricTestRunner.class)
public class GroupsTest extends ContactEditTestBase {

	/**
	 * Every controller opened during a test, torn down in closeScreens so no screen outlives its
	 * test.
	 */
	private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	/** The member's contacts as the contacts list keeps them on the phone (李四 901, 王五 902, Alice 903). */
	@Before
	public void keepContactsLocally() {
		ContactDao dao = new ContactDao(app);
		String[][] rows = {{"901", "李四"}, {"902", "王五"}, {"903", "Alice"}};
		for (String[] row : rows) {
			MemberContact contact = new MemberContact();
			contact.setContactId(row[0]);
			contact.setContactName(row[1]);
			contact.setMemberId(MEMBER);
			dao.insert(contact);
		}
	}

	@org.junit.After
	public void closeScreens() {
		for (ActivityController<?> c : opened) {
			// Follows the lifecycle order, pause then stop then destroy, for each screen still
			// open.
			c.pause().stop().destroy();
		}
	}

	private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		opened.add(controller);
		return controller.get();
	}

	/**
	 * Contact ids in the server's contacts order; a contact shows up once for each of its groupIds
	 * entries that matches.
	 */
	private List<String> membersOf(String groupId) {
		List<String> ids = new ArrayList<String>();
		for (JsonElement e : contacts()) {
			for (JsonElement g : e.getAsJsonObject().getAsJsonArray("groupIds")) {
				if (g.getAsString().equals(groupId)) {
					ids.add(e.getAsJsonObject().get("contactId").getAsString());
				}
			}
		}
		return ids;
	}

	private static void click(android.app.Activity screen, int listId, int position) throws Exception {
		// AbsListView covers both the ListViews and the GridView clicked here; rows are waited for
		// because they load later than the screen is built.
		android.widget.AbsListView list = (android.widget.AbsListView) screen.findViewById(listId);
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	@Test
	public void makesAGroupOfChosenContacts() throws Exception {
		// From the contacts list's group entry.
		com.renlarel.life.activity.contacts.ContactsListToMemberActivity contactList = open(
				com.renlarel.life.activity.contacts.ContactsListToMemberActivity.class, null);
		contactList.findViewById(R.id.ll_member_group).performClick();
		// Built directly rather than through open, since its controller is needed later to pause
		// and resume it; it is still added to opened for teardown.
		ActivityController<ShowAllGroupActivity> allScreen = Robolectric.buildActivity(ShowAllGroupActivity.class,
				shadowOf(contactList).getNextStartedActivity()).setup();
		opened.add(allScreen);
		ShowAllGroupActivity all = allScreen.get();
		ListView list = (ListView) all.findViewById(R.id.group_list);
		// The seeded server holds three groups before any is made.
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);

		all.findViewById(R.id.right_textview).performClick();
		AddContactsListToGroupActivity chooser = open(AddContactsListToGroupActivity.class,
				shadowOf(all).getNextStartedActivity());
		// Row 0 of the chooser is contact 903 (Alice), as the membership check below shows.
		click(chooser, R.id.contact_listview, 0);
		chooser.findViewById(R.id.bar_right_btn).performClick();

		EditContactGroupActivity group = open(EditContactGroupActivity.class, shadowOf(chooser).getNextStartedActivity());
		// The members grid has two cells beyond the members: 3 for one chosen contact here, 2 for
		// an empty group and 4 after two are added in the next test.
		assertEquals(3, ((GridView) group.findViewById(R.id.members_grid)).getAdapter().getCount());
		((EditText) group.findViewById(R.id.group_name_edit)).setText("球友");
		group.findViewById(R.id.save_text).performClick();
		TestSupport.waitFor(group::isFinishing);
		JsonObject made = kept(groups(), "groupName", "球友");
		assertEquals(List.of("903"), membersOf(made.get("groupId").getAsString()));

		// Pausing and resuming the list makes it load again, and it then shows the fourth group.
		allScreen.pause().resume();
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 4);
	}

	@Test
	public void renamesMovesContactsIntoAndDeletesAGroup() throws Exception {
		// Group 77 goes into the server before the list opens, so it loads as row 3.
		JsonObject own = addOwnGroup();
		ShowAllGroupActivity all = open(ShowAllGroupActivity.class, new Intent(app, ShowAllGroupActivity.class));
		click(all, R.id.group_list, 3);
		Intent editIntent = shadowOf(all).getNextStartedActivity();
		assertEquals("77", editIntent.getStringExtra("groupId"));
		EditContactGroupActivity group = open(EditContactGroupActivity.class, editIntent);
		GridView grid = (GridView) group.findViewById(R.id.members_grid);
		TestSupport.waitFor(() -> grid.getAdapter() != null);
		assertEquals(2, grid.getAdapter().getCount());

		// "+" opens the contact chooser; 王五 and 李四 are moved in.
		click(group, R.id.members_grid, 0);
		Intent chooserIntent = shadowOf(group).getNextStartedActivity();
		AddContactsListToGroupActivity chooser = open(AddContactsListToGroupActivity.class, chooserIntent);
		// Rows 1 and 2 of the chooser are contacts 901 and 902.
		click(chooser, R.id.contact_listview, 1);
		click(chooser, R.id.contact_listview, 2);
		chooser.findViewById(R.id.bar_right_btn).performClick();
		// The chooser's result is handed back to the group screen by hand, after which the grid
		// shows two more cells.
		shadowOf(group).receiveResult(chooserIntent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
		assertEquals(4, grid.getAdapter().getCount());

		EditText name = (EditText) group.findViewById(R.id.group_name_edit);
		// An empty name is refused with a toast and the screen stays open.
		name.setText("");
		group.findViewById(R.id.save_text).performClick();
		assertEquals("标签名字不能为空", ShadowToast.getTextOfLatestToast());
		name.setText("老邻居");
		group.findViewById(R.id.save_text).performClick();
		TestSupport.waitFor(group::isFinishing);
		// own is the same object held in the server's array, so the rename shows on it directly.
		assertEquals("老邻居", own.get("groupName").getAsString());
		assertEquals(List.of("901", "902"), membersOf("77"));

		EditContactGroupActivity again = open(EditContactGroupActivity.class, editIntent);
		GridView reopenedGrid = (GridView) again.findViewById(R.id.members_grid);
		// Reopening with the saved intent reloads the group; once four cells are there, cell 0
		// opens the details of contact 901.
		TestSupport.waitFor(() -> reopenedGrid.getAdapter() != null && reopenedGrid.getAdapter().getCount() == 4);
		click(again, R.id.members_grid, 0);
		Intent details = shadowOf(again).getNextStartedActivity();
		assertEquals(MemberContactDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("901", details.getStringExtra("cid"));

		again.findViewById(R.id.group_delete_button).performClick();
		// Deletion goes through a confirm dialog, after which the group is gone from the server
		// and no contact still lists 77.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_confirm).performClick();
		TestSupport.waitFor(again::isFinishing);
		assertNull(kept(groups(), "groupId", "77"));
		assertTrue(membersOf("77").isEmpty());
	}

	@Test
	public void backAsksBeforeDroppingARenamedGroup() throws Exception {
		// Group 77 is needed as row 3, the only row opened in this test.
		addOwnGroup();
		ShowAllGroupActivity all = open(ShowAllGroupActivity.class, new Intent(app, ShowAllGroupActivity.class));
		click(all, R.id.group_list, 3);
		EditContactGroupActivity group = open(EditContactGroupActivity.class, shadowOf(all).getNextStartedActivity());
		((EditText) group.findViewById(R.id.group_name_edit)).setText("老邻居");
		TestSupport.assertBackAsksBeforeClosing(group);
	}

	/** The member's own group 77 "邻居", the fourth row of the group list. */
	private JsonObject addOwnGroup() {
		JsonObject own = new JsonObject();
		own.addProperty("groupId", "77");
		own.addProperty("groupName", "邻居");
		own.addProperty("memberId", MEMBER);
		// Added straight to the server's live array, so it must come before any screen loads the
		// group list.
		groups().add(own);
		return own;
	}
}
