package com.renlarel.life.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.renlarel.life.R;
import com.renlarel.life.TestSupport;
import com.renlarel.life.activity.contacts.ContactsListToPhoneActivity;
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
		PhoneBook.install();
		PhoneBook.add(app, "赵六", new String[] {"13500000005"});
		PhoneBook.add(app, "李四", new String[] {"139 0000 0002"});
		Intent start = new Intent(app, ContactsListToPhoneActivity.class).putExtra("sendorrec", 0);
		ContactsListToPhoneActivity phone = Robolectric.buildActivity(ContactsListToPhoneActivity.class, start).setup().get();
		ListView list = (ListView) phone.findViewById(R.id.lv_contacts_list);
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2
				&& ((Contact) list.getAdapter().getItem(0)).isRegistered());
		Contact li = (Contact) list.getAdapter().getItem(0);
		assertEquals("李四", li.getName());
		assertEquals("901", li.getContactId());
		assertTrue(!((Contact) list.getAdapter().getItem(1)).isRegistered());
		list.performItemClick(null, 0, 0);
		Intent details = shadowOf(phone).getNextStartedActivity();
		assertEquals(MemberContactDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("901", details.getStringExtra("cid"));
	}
}
