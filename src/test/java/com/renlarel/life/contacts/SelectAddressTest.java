/*
 * Tests the contact address screen: filling region and street from a located position, replacing
 * the street with a suggestion, refusing Done without a detail address, taking an address from the
 * member contacts picker, and asking before a back press drops an edited street. Results leave
 * through the activity's result intent, read here as result code 1 with the extras id, address,
 * streetName and contactName.
 */
package com.renlarel.life.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renlarel.life.R;
import com.renlarel.life.TestSupport;
import com.renlarel.life.activity.contacts.ContactsListToMemberActivity;
import com.renlarel.life.activity.contacts.SelectContactsAddressActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectAddressTest extends ContactsTestBase {

	@Test
	public void locatedAddressAndSuggestionGoBackToTheCaller() throws Exception {
		LocationManager manager = app.getSystemService(LocationManager.class);
		// The locate click below depends on this permission, an enabled GPS provider and a last
		// known fix, so all of it is set before the activity is created.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.93);
		fix.setLongitude(116.41);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

		SelectContactsAddressActivity select = Robolectric.buildActivity(SelectContactsAddressActivity.class).setup().get();
		select.findViewById(R.id.locate_button).performClick();
		TextView area = (TextView) select.findViewById(R.id.address_text);
		EditText detail = (EditText) select.findViewById(R.id.edit_detail_addr);
		// The region text arrives asynchronously after the locate click, so the test waits on it,
		// and checks the street field only once the region has appeared.
		TestSupport.waitFor(() -> "北京市东城区".equals(area.getText().toString()));
		assertEquals("王府井大街1号", detail.getText().toString());

		// Typing part of a street is expected to bring up two suggestions; tapping row 1 copies
		// that suggestion into the street field, replacing the typed text.
		detail.setText("王府");
		ListView suggestions = (ListView) select.findViewById(R.id.address_list);
		TestSupport.waitFor(() -> suggestions.getAdapter() != null && suggestions.getAdapter().getCount() == 2);
		suggestions.performItemClick(null, 1, 1);
		assertEquals("王府井书店", detail.getText().toString());

		// right_textview acts as Done: the screen finishes with result code 1 and returns the
		// region id, the region text and the street.
		select.findViewById(R.id.right_textview).performClick();
		assertTrue(select.isFinishing());
		assertEquals(1, shadowOf(select).getResultCode());
		Intent result = shadowOf(select).getResultIntent();
		assertEquals("110101", result.getStringExtra("id"));
		assertEquals("北京市东城区", result.getStringExtra("address"));
		assertEquals("王府井书店", result.getStringExtra("streetName"));
	}

	@Test
	public void doneNeedsADetailAddress() {
		// sendAddrId and sendAddress fill the region, so the street is the only empty field; Done
		// must then show the missing-detail toast and keep the screen open.
		Intent start = new Intent(app, SelectContactsAddressActivity.class).putExtra("sendAddrId", "110101")
				.putExtra("sendAddress", "北京市东城区");
		SelectContactsAddressActivity select = Robolectric.buildActivity(SelectContactsAddressActivity.class, start).setup().get();
		select.findViewById(R.id.right_textview).performClick();
		assertEquals("请填写详细地址", ShadowToast.getTextOfLatestToast());
		assertTrue(!select.isFinishing());
	}

	@Test
	public void contactsButtonPicksFromTheContacts() {
		SelectContactsAddressActivity select = Robolectric.buildActivity(SelectContactsAddressActivity.class).setup().get();
		select.findViewById(R.id.contacts_button).performClick();
		Intent pick = shadowOf(select).getNextStartedActivity();
		assertEquals(ContactsListToMemberActivity.class.getName(), pick.getComponent().getClassName());
		assertTrue(pick.getBooleanExtra("getAddre", false));
		// The picker's reply is fed back by hand with code 1 and the extras id, addrName,
		// streetName, contactName and contactPhone; Done then returns the id, street and contact
		// name taken from it.
		shadowOf(select).receiveResult(pick, 1, new Intent().putExtra("id", "110105").putExtra("addrName", "北京市朝阳区")
				.putExtra("streetName", "建国路88号").putExtra("contactName", "李四").putExtra("contactPhone", "13900000002"));
		select.findViewById(R.id.right_textview).performClick();
		Intent result = shadowOf(select).getResultIntent();
		assertEquals("110105", result.getStringExtra("id"));
		assertEquals("建国路88号", result.getStringExtra("streetName"));
		assertEquals("李四", result.getStringExtra("contactName"));
	}

	@Test
	public void backAsksBeforeDroppingAnEditedStreet() {
		// The streetName extra pre-fills the street, and changing it afterwards is what makes the
		// screen count as edited, so back must ask before closing.
		Intent start = new Intent(app, SelectContactsAddressActivity.class).putExtra("sendAddrId", "110101")
				.putExtra("sendAddress", "北京市东城区").putExtra("streetName", "王府井大街1号");
		SelectContactsAddressActivity select = Robolectric.buildActivity(SelectContactsAddressActivity.class, start).setup().get();
		((EditText) select.findViewById(R.id.edit_detail_addr)).setText("王府井大街2号");
		TestSupport.assertBackAsksBeforeClosing(select);
	}
}
