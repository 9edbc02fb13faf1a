/*
 * Robolectric tests for the contact details screen, opened with a "cid" extra and filled from the
 * stub server. Contact 901 is shown with its phones, address and groups. Its phone row starts dial
 * and SMS intents. The edit button offers its addresses and opens the express form, and the header
 * opens the contact editor. An unknown id is refused, and the "hideEdit" extra hides the header
 * action.
 */
package com.renlarel.life.contacts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renlarel.life.R;
import com.renlarel.life.TestSupport;
import com.renlarel.life.activity.contacts.AddMemberContactsActivity;
import com.renlarel.life.activity.contacts.MemberContactDetailsActivity;
import com.renlarel.life.activity.send.SendExpressActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactDetailsTest extends ContactsTestBase {

	/**
	 * Does not wait for loading, so each test waits on a view it expects to be filled before
	 * asserting.
	 */
	private MemberContactDetailsActivity open(String cid) {
		Intent intent = new Intent(app, MemberContactDetailsActivity.class).putExtra("cid", cid);
		return Robolectric.buildActivity(MemberContactDetailsActivity.class, intent).setup().get();
	}

	@Test
	public void detailsShowTheContactAndCallTextSendAndEdit() throws Exception {
		MemberContactDetailsActivity details = open("901");
		TextView name = (TextView) details.findViewById(R.id.name);
		// The name is the signal that the server answer has been applied; the phone, address and
		// group views are read only after it.
		TestSupport.waitFor(() -> "李四".equals(name.getText().toString()));
		LinearLayout phones = (LinearLayout) details.findViewById(R.id.phones_container);
		assertEquals(1, phones.getChildCount());
		assertEquals("13900000002", ((TextView) phones.getChildAt(0).findViewById(R.id.mobile)).getText().toString());
		assertEquals("住宅", ((TextView) phones.getChildAt(0).findViewById(R.id.label)).getText().toString());
		LinearLayout addresses = (LinearLayout) details.findViewById(R.id.addresses_container);
		assertEquals("北京市朝阳区建国路88号", ((TextView) addresses.getChildAt(0).findViewById(R.id.address)).getText().toString());
		assertEquals("家人", ((TextView) details.findViewById(R.id.groups)).getText().toString());

		// The phone row's two buttons use the same number: one starts ACTION_DIAL with a tel: URI,
		// the other starts an intent with an smsto: URI.
		phones.getChildAt(0).findViewById(R.id.phone_action).performClick();
		Intent call = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:13900000002", call.getDataString());
		phones.getChildAt(0).findViewById(R.id.message_action).performClick();
		assertEquals("smsto:13900000002", shadowOf(details).getNextStartedActivity().getDataString());

		// Edit shows a dialog listing the contact's addresses; choosing item 0 starts
		// SendExpressActivity with that address id in "recAddrId".
		details.findViewById(R.id.edit).performClick();
		ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.addresses);
		choices.performItemClick(null, 0, 0);
		Intent send = shadowOf(details).getNextStartedActivity();
		assertEquals(SendExpressActivity.class.getName(), send.getComponent().getClassName());
		assertEquals("110105", send.getStringExtra("recAddrId"));
		// Building the form from the started intent checks that the intent alone carries enough to
		// show the address text.
		SendExpressActivity form = Robolectric.buildActivity(SendExpressActivity.class, send).setup().get();
		assertEquals("北京市朝阳区建国路88号", ((TextView) form.findViewById(R.id.address_name_text)).getText().toString());

		// The header opens AddMemberContactsActivity in "edit" mode with the same cid that the
		// details screen was opened with.
		details.findViewById(R.id.header_text).performClick();
		Intent edit = shadowOf(details).getNextStartedActivity();
		assertEquals(AddMemberContactsActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals("edit", edit.getStringExtra("type"));
		assertEquals("901", edit.getStringExtra("cid"));
	}

	@Test
	public void anUnknownContactIsRefused() throws Exception {
		// Id 999 is not among the seeded contacts, so the screen only shows a toast.
		open("999");
		TestSupport.waitFor(() -> "联系人不存在".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void editIsOfferedUnlessHidden() {
		// Without "hideEdit" the header action is visible; with it set to true the action is GONE,
		// so it also takes no layout space.
		assertEquals(View.VISIBLE, open("901").findViewById(R.id.header_text).getVisibility());
		Intent intent = new Intent(app, MemberContactDetailsActivity.class).putExtra("cid", "901").putExtra("hideEdit", true);
		MemberContactDetailsActivity details = Robolectric.buildActivity(MemberContactDetailsActivity.class, intent).setup().get();
		assertEquals(View.GONE, details.findViewById(R.id.header_text).getVisibility());
	}
}
