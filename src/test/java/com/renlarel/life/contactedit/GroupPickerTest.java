/*
 * Checks the group picker: it opens with the passed group checked, can create a group through the
 * name dialog, and returns every checked group. The new group is read back from the server's
 * groups array and the local ContactGroupDao. The result code and extras are then read from the
 * finished screen's shadow.
 */
package com.renlarel.life.contactedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.renlarel.life.R;
import com.renlarel.life.TestSupport;
import com.renlarel.life.activity.contacts.MemberContactsGroupListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import unnamed.ContactGroupDao;

@RunWith(RobolectricTestRunner.class)
public class GroupPickerTest extends ContactEditTestBase {

	@Test
	public void listsGroupsAddsOneAndReturnsTheChecked() throws Exception {
		// The "groupId" extra "6" preselects that group, which is row 1 of the three seeded
		// groups.
		Intent intent = new Intent(app, MemberContactsGroupListActivity.class).putExtra("groupId", "6");
		MemberContactsGroupListActivity screen = Robolectric.buildActivity(MemberContactsGroupListActivity.class, intent)
				.setup().get();
		ListView list = (ListView) screen.findViewById(R.id.list_view);
		TestSupport.waitFor(() -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount());
		CheckBox colleagues = (CheckBox) list.getAdapter().getView(1, null, list).findViewById(R.id.group_item_check);
		assertTrue(colleagues.isChecked());

		// okButton opens the name dialog; once the new group is stored, the list grows to 4 rows
		// and the group is also kept in ContactGroupDao.
		screen.findViewById(R.id.okButton).performClick();
		answerNameDialog("同学");
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 4);
		JsonObject group = kept(groups(), "groupName", "同学");
		String newId = group.get("groupId").getAsString();
		assertTrue(new ContactGroupDao(app).existsByGroupId(newId));

		// header_text confirms the choice: result code 6, ids joined by "," and names by "、" in
		// list order, giving "6,<new id>" and "同事、同学", and the screen finishes.
		screen.findViewById(R.id.header_text).performClick();
		ShadowActivity shadow = shadowOf(screen);
		assertEquals(6, shadow.getResultCode());
		assertEquals("6," + newId, shadow.getResultIntent().getStringExtra("groupId"));
		assertEquals("同事、同学", shadow.getResultIntent().getStringExtra("groupName"));
		assertTrue(screen.isFinishing());
	}
}
