/*
 * Tests the phone-book contact list screen against entries that PhoneBook adds after
 * PhoneBook.install, with the shared app taken from ContactsTestBase. Online, an entry that
 * matches a member is listed first, carries its contact id and opens the member detail, while an
 * unmatched entry opens the add-member form. Offline, a tap opens the plain phone-book detail
 * instead. Started with no extras, the list becomes a picker: a tap opens the address list, and
 * the address chosen there is relayed back through the list to its own caller.
 */
package com.renlarel.life.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renlarel.life.R;
import com.renlarel.life.TestSupport;
import com.renlarel.life.activity.PhoneContactsAddressListactivity;
import com.renlarel.life.activity.contacts.AddMemberContactsActivity;
import com.renlarel.life.activity.contacts.ContactsListToPhoneActivity;
import com.renlarel.life.activity.contacts.PhonebookContactsDetailsActivity;
import com.renlarel.life.receiver.NetworkReceiver;
import com.renlarel.life.activity.contacts.MemberContactDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.Contact;

@RunWith(RobolectricTestRunner.class)
public class PhoneBookTest extends ContactsTestBase {

	@Test
	public void phoneBookShowsWhoIsAlreadyAContact() throws Exception {
		// install is always called before any add, and add takes the shared app, a display name
		// and an array of numbers.
		PhoneBook.install();
		PhoneBook.add(app, "赵六", new String[] {"13500000005"});
		// The number is written with spaces, yet this is the entry reported below as registered
		// with contact id 901, so spacing must not stop it from being matched to a member.
		PhoneBook.add(app, "李四", new String[] {"139 0000 0002"});
		// Starting with sendorrec 0 gives the tap behaviour checked below (member detail or add
		// form); the picking test starts with no extras and gets the address flow instead.
		Intent start = new Intent(app, ContactsListToPhoneActivity.class).putExtra("sendorrec", 0);
		ContactsListToPhoneActivity phone = Robolectric.buildActivity(ContactsListToPhoneActivity.class, start).setup().get();
		ListView list = (ListView) phone.findViewById(R.id.lv_contacts_list);
		// Rows load asynchronously, so the wait covers both the count and the registered flag of
		// row 0; waiting on the count alone could let the assertions run before membership is
		// known, when row order may still differ.
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2
				&& ((Contact) list.getAdapter().getItem(0)).isRegistered());
		Contact li = (Contact) list.getAdapter().getItem(0);
		assertEquals("李四", li.getName());
		assertEquals("901", li.getContactId());
		assertTrue(!((Contact) list.getAdapter().getItem(1)).isRegistered());
		// Each click queues one started intent and getNextStartedActivity pops it, so every click
		// must be followed by its own read, in this order.
		list.performItemClick(null, 0, 0);
		Intent details = shadowOf(phone).getNextStartedActivity();
		assertEquals(MemberContactDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("901", details.getStringExtra("cid"));
		// The unregistered row starts the add form with type addFromPhone and hands over the whole
		// Contact as a serializable extra.
		list.performItemClick(null, 1, 1);
		Intent add = shadowOf(phone).getNextStartedActivity();
		assertEquals(AddMemberContactsActivity.class.getName(), add.getComponent().getClassName());
		assertEquals("addFromPhone", add.getStringExtra("type"));
		assertEquals("赵六", ((Contact) add.getSerializableExtra("phoneContact")).getName());
	}

	@Test
	public void offlineAPersonShowsFromThePhone() throws Exception {
		PhoneBook.install();
		// One entry with two numbers; the detail screen is expected to show one child view per
		// number in phones_container, hence the count of 2.
		PhoneBook.add(app, "赵六", new String[] {"13500000005", "010-12345678"});
		// noConnectivity is static, so the finally block must reset it, or later tests in the same
		// run would also see the device as offline.
		NetworkReceiver.noConnectivity = true;
		try {
			Intent start = new Intent(app, ContactsListToPhoneActivity.class).putExtra("sendorrec", 0);
			ContactsListToPhoneActivity phone = Robolectric.buildActivity(ContactsListToPhoneActivity.class, start).setup().get();
			ListView list = (ListView) phone.findViewById(R.id.lv_contacts_list);
			// Offline the single entry still appears, so the wait is on the count alone.
			TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
			list.performItemClick(null, 0, 0);
			Intent shown = shadowOf(phone).getNextStartedActivity();
			assertEquals(PhonebookContactsDetailsActivity.class.getName(), shown.getComponent().getClassName());
			// The started intent is built into a real activity so that the test can check what it
			// renders from the extras.
			PhonebookContactsDetailsActivity details = Robolectric.buildActivity(PhonebookContactsDetailsActivity.class, shown).setup().get();
			assertEquals("赵六", ((TextView) details.findViewById(R.id.name)).getText().toString());
			assertEquals(2, ((LinearLayout) details.findViewById(R.id.phones_container)).getChildCount());
		} finally {
			NetworkReceiver.noConnectivity = false;
		}
	}

	@Test
	public void pickingModeReturnsThePostalAddressPickedFromTheList() throws Exception {
		PhoneBook.install();
		// add also accepts postal addresses after the numbers and returns the new row's id, which
		// the list must pass on as the contactsId string extra.
		long id = PhoneBook.add(app, "赵六", new String[] {"13500000005"}, "北京市海淀区中关村1号", "上海市浦东新区世纪大道2号");
		// Built with no intent at all, unlike the other two tests, which is what puts the list in
		// picking mode.
		ContactsListToPhoneActivity phone = Robolectric.buildActivity(ContactsListToPhoneActivity.class).setup().get();
		ListView people = (ListView) phone.findViewById(R.id.lv_contacts_list);
		TestSupport.waitFor(() -> people.getAdapter() != null && people.getAdapter().getCount() == 1);
		people.performItemClick(null, 0, 0);
		Intent start = shadowOf(phone).getNextStartedActivity();
		assertEquals(String.valueOf(id), start.getStringExtra("contactsId"));
		PhoneContactsAddressListactivity addresses = Robolectric.buildActivity(PhoneContactsAddressListactivity.class, start).setup().get();
		ListView list = (ListView) addresses.findViewById(R.id.lv_contact_address);
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// Tapping the second address row sets that address as the address screen's result.
		list.performItemClick(null, 1, 1);
		assertEquals("上海市浦东新区世纪大道2号", shadowOf(addresses).getResultIntent().getStringExtra("address"));
		// Robolectric does not pass results between activities built separately, so the address
		// screen's code and intent are replayed into the list by hand; the list must then finish
		// with the same address as its own result.
		shadowOf(phone).receiveResult(start, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
		assertTrue(phone.isFinishing());
		assertEquals("上海市浦东新区世纪大道2号", shadowOf(phone).getResultIntent().getStringExtra("address"));
	}
}
