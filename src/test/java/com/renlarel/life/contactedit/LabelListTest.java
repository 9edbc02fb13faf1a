/*
 * Robolectric tests for the label list screen, opened with a "type" extra and read through the
 * adapter of its swipe list. Labels are added, renamed and deleted through the name dialog. Each
 * change is checked both in the tag objects kept in the server state (tags(), kept()) and in the
 * local LabelDao. Further tests cover picking a label to return as a result, refusing bad input,
 * and closing a swiped row when another row is touched.
 */
package com.renlarel.life.contactedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.renlarel.life.R;
import com.renlarel.life.TestSupport;
import com.renlarel.life.activity.contacts.MemberContactsLabelListActivity;
import com.renlarel.life.widget.SwipeListView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.ContactLabel;
import unnamed.LabelDao;

@RunWith(RobolectricTestRunner.class)
public class LabelListTest extends ContactEditTestBase {

	/**
	 * Returns only once the list has an adapter, because row and count dereference it without a
	 * null check.
	 */
	private MemberContactsLabelListActivity open(int type) throws Exception {
		Intent intent = new Intent(app, MemberContactsLabelListActivity.class).putExtra("type", type);
		MemberContactsLabelListActivity screen = Robolectric.buildActivity(MemberContactsLabelListActivity.class, intent)
				.setup().get();
		ListView list = (ListView) screen.findViewById(R.id.swipe_list_view);
		TestSupport.waitFor(() -> list.getAdapter() != null);
		return screen;
	}

	/**
	 * Asks the adapter for the view at that position with no view to reuse, so this also works for
	 * rows not laid out on screen.
	 */
	private static View row(MemberContactsLabelListActivity screen, int position) {
		ListView list = (ListView) screen.findViewById(R.id.swipe_list_view);
		return list.getAdapter().getView(position, null, list);
	}

	private static int count(MemberContactsLabelListActivity screen) {
		return ((ListView) screen.findViewById(R.id.swipe_list_view)).getAdapter().getCount();
	}

	@Test
	public void listsAddsRenamesAndDeletesLabels() throws Exception {
		MemberContactsLabelListActivity screen = open(0);
		// The screen starts with three labels, so the label added next lands at position 3, which
		// is the fourth row.
		assertEquals(3, count(screen));

		screen.findViewById(R.id.okButton).performClick();
		answerNameDialog("公司");
		TestSupport.waitFor(() -> count(screen) == 4);
		// The same server object is read again after the rename, so the rename must update the
		// stored tag in place rather than replace it.
		JsonObject tag = kept(tags(), "tagName", "公司");
		assertEquals(MEMBER, tag.get("memberId").getAsString());

		row(screen, 3).findViewById(R.id.label_edit).performClick();
		answerNameDialog("单位");
		// The wait reads the local store, where index 3 is the same label that row 3 shows.
		TestSupport.waitFor(() -> "单位".equals(new LabelDao(app).findAllLabels().get(3).getTagName()));
		assertEquals("单位", tag.get("tagName").getAsString());
		assertEquals("单位", ((android.widget.TextView) row(screen, 3).findViewById(R.id.label_name)).getText().toString());

		row(screen, 3).findViewById(R.id.label_delete).performClick();
		TestSupport.waitFor(() -> count(screen) == 3);
		assertNull(kept(tags(), "tagName", "单位"));
		assertEquals(3, new LabelDao(app).findAllLabels().size());
	}

	@Test
	public void aLabelOfTheServerIsListedAndPickedForAnAddress() throws Exception {
		JsonObject tag = new JsonObject();
		tag.addProperty("tagId", "77");
		tag.addProperty("tagName", "老家");
		tag.addProperty("type", 0);
		tag.addProperty("memberId", MEMBER);
		tags().add(tag);
		// Type 1 opens the screen for addresses; the server tag has type 0, yet the picked label
		// carries 1, so the returned label takes the screen's type.
		MemberContactsLabelListActivity screen = open(1);
		assertEquals(4, count(screen));

		ListView list = (ListView) screen.findViewById(R.id.swipe_list_view);
		list.performItemClick(row(screen, 3), 3, 3);
		ContactLabel picked = (ContactLabel) org.robolectric.Shadows.shadowOf(screen).getResultIntent()
				.getSerializableExtra("label");
		assertEquals("老家", picked.getTagName());
		assertEquals("77", picked.getTagId());
		assertEquals(1, picked.getType());
	}

	@Test
	public void anEmptyNameOrADefaultLabelIsRefused() throws Exception {
		MemberContactsLabelListActivity screen = open(0);
		screen.findViewById(R.id.okButton).performClick();
		// A single space is refused like an empty name, so the name is checked after trimming.
		answerNameDialog(" ");
		TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("标签名称不能为空", ShadowToast.getTextOfLatestToast());

		// Row 0 is a default label, "住宅" in the seed: deleting it only raises a toast, and the
		// count and the server tag stay unchanged.
		row(screen, 0).findViewById(R.id.label_delete).performClick();
		TestSupport.waitFor(() -> "默认标签不能修改".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(3, count(screen));
		assertNotNull(kept(tags(), "tagName", "住宅"));
	}

	/**
	 * Builds each event with down time 0 and the current uptime, at the vertical middle of the
	 * given row, e.g. top 0 and height 80 give y = 40.
	 */
	private static void touch(View list, int action, float x, View row) {
		list.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, row.getTop() + row.getHeight() / 2f, 0));
	}

	/** A row swiped open, and another row touched while the first still slides: the first closes. */
	@Test
	public void aTouchWhileARowSlidesOpenClosesIt() throws Exception {
		MemberContactsLabelListActivity screen = open(0);
		SwipeListView list = (SwipeListView) screen.findViewById(R.id.swipe_list_view);
		// Runs the pending layout so that getChildAt returns the visible rows.
		shadowOf(Looper.getMainLooper()).idle();
		View first = list.getChildAt(0);
		float x = list.getWidth() / 2f;
		touch(list, MotionEvent.ACTION_DOWN, x, first);
		// Drags left by 0.6 of the menu width; the assertion on openedItem shows this is far
		// enough for the row to stay open on release.
		touch(list, MotionEvent.ACTION_MOVE, x - list.getMenuWidth() * 0.6f, first);
		touch(list, MotionEvent.ACTION_UP, x - list.getMenuWidth() * 0.6f, first);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(first, list.openedItem);
		// idle() runs only tasks already due and does not advance the clock, so the opening scroll
		// of the first row is still in progress at this touch.
		touch(list, MotionEvent.ACTION_DOWN, x, list.getChildAt(1));
		touch(list, MotionEvent.ACTION_UP, x, list.getChildAt(1));
		// Advancing the clock by a second lets the closing scroll finish; scrollX 0 proves the row
		// is fully shut, not just forgotten.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(list.openedItem);
		assertEquals(0, first.getScrollX());
	}
}
