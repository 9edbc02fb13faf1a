/*
 * Drives the contact form through adding, editing, deleting and importing contacts, checking what
 * the stub server stores. The form starts helper screens for a result. answer replays each started
 * intent into a real screen, lets the test act on it, then feeds that screen's result code and
 * intent back to the form. Saving is followed by a wait on the server's contacts array or on the
 * form finishing. Validation tests read toasts and the save button's enabled state.
 */
package com.renlarel.life.contactedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renlarel.life.R;
import com.renlarel.life.TestSupport;
import com.renlarel.life.activity.contacts.AddMemberContactsActivity;
import com.renlarel.life.activity.contacts.MemberContactsGroupListActivity;
import com.renlarel.life.activity.contacts.MemberContactsLabelListActivity;
import com.renlarel.life.activity.contacts.SelectContactsAddressActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.MemberContact;
import unnamed.ContactDao;

@RunWith(RobolectricTestRunner.class)
public class AddMemberContactTest extends ContactEditTestBase {

	private AddMemberContactsActivity form(Intent intent) {
		return Robolectric.buildActivity(AddMemberContactsActivity.class, intent).setup().get();
	}

	/**
	 * Reads the server's live contacts array, so it reflects saves made after the call that opened
	 * the form; null when no contact has that name.
	 */
	private JsonObject contactNamed(String name) {
		for (JsonElement e : contacts()) {
			if (e.getAsJsonObject().get("name").getAsString().equals(name)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** Runs the screen the form started for a result, lets act work on it, and hands its result back. */
	private <T extends Activity> void answer(AddMemberContactsActivity form, Class<T> type,
			java.util.function.Consumer<T> act) throws Exception {
		Intent started = shadowOf(form).getNextStartedActivity();
		assertEquals(type.getName(), started.getComponent().getClassName());
		T screen = Robolectric.buildActivity(type, started).setup().get();
		act.accept(screen);
		shadowOf(form).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	/**
	 * Rows may load later than the screen is built, so it waits until the adapter holds more than
	 * position rows before clicking a freshly made row view.
	 */
	private static void pickRow(Activity screen, int listId, int position) {
		ListView list = (ListView) screen.findViewById(listId);
		try {
			TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
		} catch (InterruptedException e) {
			// Called inside lambdas given to answer, whose Consumer can't throw checked
			// exceptions, so the interruption is rethrown unchecked.
			throw new IllegalStateException(e);
		}
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	@Test
	public void addsAContactWithLabelledPhoneAddressGroupAndPhoto() throws Exception {
		// From the contacts list's add button.
		com.renlarel.life.activity.contacts.ContactsListToMemberActivity list = Robolectric.buildActivity(
				com.renlarel.life.activity.contacts.ContactsListToMemberActivity.class).setup().get();
		list.findViewById(R.id.bt_right).performClick();
		AddMemberContactsActivity form = form(shadowOf(list).getNextStartedActivity());
		((EditText) form.findViewById(R.id.name)).setText("张三");
		// Each add_phone click appends a row to phone_wall; child 0 is the row just added.
		form.findViewById(R.id.add_phone).performClick();
		LinearLayout phones = (LinearLayout) form.findViewById(R.id.phone_wall);
		View phoneRow = phones.getChildAt(0);
		((EditText) phoneRow.findViewById(R.id.phone)).setText("13911112222");

		// The phone's label: 工作 from the phone label list.
		phoneRow.findViewById(R.id.name_input).performClick();
		// Row 1 of the phone label list is "工作", which then shows as the row's label.
		answer(form, MemberContactsLabelListActivity.class, labels -> pickRow(labels, R.id.swipe_list_view, 1));
		assertEquals("工作", ((TextView) phoneRow.findViewById(R.id.name_input)).getText().toString());

		// An address from the address screen: its area (as the area picker answers) and street.
		form.findViewById(R.id.add_address).performClick();
		answer(form, SelectContactsAddressActivity.class, address -> {
			address.findViewById(R.id.address_text).performClick();
			// The area picker started by address_text is answered directly with result code 1 and
			// an id and name, as that picker would return them; the street is then typed and
			// right_textview confirms the address.
			shadowOf(address).receiveResult(shadowOf(address).getNextStartedActivity(), 1,
					new Intent().putExtra("id", 110105L).putExtra("name", "北京市朝阳区"));
			((EditText) address.findViewById(R.id.edit_detail_addr)).setText("建国路88号");
			address.findViewById(R.id.right_textview).performClick();
		});
		// The form shows the area name followed by the street, while the server keeps the street
		// alone, as checked below.
		assertEquals("北京市朝阳区建国路88号",
				((TextView) ((LinearLayout) form.findViewById(R.id.address_wall)).getChildAt(0)
						.findViewById(R.id.streetAddress)).getText().toString());

		// A group from the group list.
		form.findViewById(R.id.group_name).performClick();
		answer(form, MemberContactsGroupListActivity.class, groups -> {
			// Row 1 of the group list is checked and header_text confirms it; the form then shows
			// "同事", stored below as group "6".
			pickRow(groups, R.id.list_view, 1);
			groups.findViewById(R.id.header_text).performClick();
		});
		assertEquals("同事", ((TextView) form.findViewById(R.id.label)).getText().toString());

		// A photo from the gallery, cropped.
		form.findViewById(R.id.image).performClick();
		// The photo button opens a popup window; its second button starts the picker intent, whose
		// answered image is then sent on to a crop intent.
		shadowOf(app).getLatestPopupWindow().getContentView()
				.findViewById(R.id.button_second).performClick();
		Intent gallery = shadowOf(form).getNextStartedActivity();
		shadowOf(form).receiveResult(gallery, Activity.RESULT_OK,
				new Intent().setData(android.net.Uri.parse("content://media/external/images/media/1")));
		Intent crop = shadowOf(form).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop answer carries an 8x8 bitmap under "data", which ends up as a non-empty photo
		// on the saved contact.
		shadowOf(form).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));

		form.findViewById(R.id.header_btn_right).performClick();
		// Saving reaches the server later than the click, so the contact is waited for before its
		// fields are read.
		TestSupport.waitFor(() -> contactNamed("张三") != null);
		JsonObject contact = contactNamed("张三");
		// The saved contact belongs to MEMBER, the member logged in by the base class; its name
		// abbreviation is expected to be "Z" for 张三.
		assertEquals(MEMBER, contact.get("memberId").getAsString());
		assertEquals("Z", contact.get("nameAbbr").getAsString());
		JsonObject phone = contact.getAsJsonArray("phones").get(0).getAsJsonObject();
		assertEquals("13911112222", phone.get("phone").getAsString());
		// The expected tag id of the 工作 label chosen above.
		assertEquals("14186061385696257", phone.get("tagId").getAsString());
		JsonObject address = contact.getAsJsonArray("addresses").get(0).getAsJsonObject();
		assertEquals("建国路88号", address.get("street").getAsString());
		assertEquals("6", contact.getAsJsonArray("groupIds").get(0).getAsString());
		assertFalse(contact.get("photo").getAsString().isEmpty());
		// The form finishes only after the save has gone through.
		TestSupport.waitFor(form::isFinishing);
	}

	@Test
	public void editsAndDeletesAContact() throws Exception {
		// From the contact's details, whose header opens the form in edit mode.
		com.renlarel.life.activity.contacts.MemberContactDetailsActivity details = Robolectric.buildActivity(
				com.renlarel.life.activity.contacts.MemberContactDetailsActivity.class,
				new Intent().putExtra("cid", "901")).setup().get();
		// The details screen's header starts the form in edit mode, and that intent is kept to
		// reopen the same contact later.
		details.findViewById(R.id.header_text).performClick();
		Intent edit = shadowOf(details).getNextStartedActivity();
		AddMemberContactsActivity form = form(edit);
		EditText name = (EditText) form.findViewById(R.id.name);
		// Contact 901's data arrives later than the screen is built; the name reaching "李四" shows
		// it has loaded, with two phone rows.
		TestSupport.waitFor(() -> name.getText().toString().equals("李四"));
		LinearLayout phones = (LinearLayout) form.findViewById(R.id.phone_wall);
		assertEquals(2, phones.getChildCount());
		name.setText("李四四");
		((EditText) phones.getChildAt(0).findViewById(R.id.phone)).setText("13900009999");
		form.findViewById(R.id.header_btn_right).performClick();
		TestSupport.waitFor(form::isFinishing);
		JsonObject contact = contactNamed("李四四");
		assertEquals("13900009999", contact.getAsJsonArray("phones").get(0).getAsJsonObject().get("phone").getAsString());
		// The group wasn't touched, so the edited contact keeps group "5".
		assertEquals("5", contact.getAsJsonArray("groupIds").get(0).getAsString());
		// An edit finishes with result code 1.
		assertEquals(1, shadowOf(form).getResultCode());

		// A local copy of contact 901 is inserted so the deletion can be shown to remove it from
		// ContactDao too, not only from the server.
		MemberContact local = new MemberContact();
		local.setContactId("901");
		local.setMemberId(MEMBER);
		local.setContactName("李四四");
		new ContactDao(app).insert(local);
		AddMemberContactsActivity again = form(edit);
		// The reopened form loads the renamed contact later, so a non-empty name marks it ready
		// before delete is clicked.
		TestSupport.waitFor(() -> ((EditText) again.findViewById(R.id.name)).length() > 0);
		again.findViewById(R.id.delete_button).performClick();
		// Delete asks for confirmation in a dialog; only its confirm button removes the contact.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_confirm).performClick();
		TestSupport.waitFor(again::isFinishing);
		assertNull(contactNamed("李四四"));
		assertFalse(new ContactDao(app).existsByContactId("901"));
	}

	@Test
	public void addsAPhoneBookEntry() throws Exception {
		unnamed.Contact entry = new unnamed.Contact();
		entry.setName("赵六");
		entry.setPhones(new java.util.ArrayList<String>(java.util.Arrays.asList("13811110000", "01066668888")));
		// The "addFromPhone" type with a phoneContact extra prefills the form, so the name is
		// shown and save is enabled without typing.
		AddMemberContactsActivity form = form(new Intent(app, AddMemberContactsActivity.class)
				.putExtra("type", "addFromPhone").putExtra("phoneContact", entry));
		assertEquals("赵六", ((EditText) form.findViewById(R.id.name)).getText().toString());
		assertTrue(form.findViewById(R.id.header_btn_right).isEnabled());
		form.findViewById(R.id.header_btn_right).performClick();
		TestSupport.waitFor(form::isFinishing);
		JsonObject contact = contactNamed("赵六");
		// Both phone-book numbers are kept, and the second gets the tag id expected here.
		assertEquals(2, contact.getAsJsonArray("phones").size());
		assertEquals("14186061385696256", contact.getAsJsonArray("phones").get(1).getAsJsonObject().get("tagId").getAsString());
	}

	@Test
	public void aContactNeedsANameAndAPhone() throws Exception {
		AddMemberContactsActivity form = form(new Intent(app, AddMemberContactsActivity.class).putExtra("type", "add"));
		// Two empty rows are added and only the second gets a number, so a blank first row must
		// not hide a number below it.
		form.findViewById(R.id.add_phone).performClick();
		form.findViewById(R.id.add_phone).performClick();
		LinearLayout phones = (LinearLayout) form.findViewById(R.id.phone_wall);
		((EditText) phones.getChildAt(1).findViewById(R.id.phone)).setText("13911112222");
		assertFalse(form.findViewById(R.id.header_btn_right).isEnabled());
		// Disabled or enabled, the save button keeps a contrast of at least 3 against the title
		// bar.
		assertTrue(TestSupport.contrastOnTitleBar(form.findViewById(R.id.header_btn_right)) >= 3);
		// performClick still runs the button's click handler while it is disabled, which is how
		// the missing-name toast appears.
		form.findViewById(R.id.header_btn_right).performClick();
		assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());

		// The empty first row doesn't hide the number below it.
		((EditText) form.findViewById(R.id.name)).setText("张三");
		assertTrue(form.findViewById(R.id.header_btn_right).isEnabled());
		assertTrue(TestSupport.contrastOnTitleBar(form.findViewById(R.id.header_btn_right)) >= 3);
		// After the second row's icon is clicked the form has no number, save disables again and
		// clicking it gives the missing-phone toast.
		phones.getChildAt(1).findViewById(R.id.icon).performClick();
		assertFalse(form.findViewById(R.id.header_btn_right).isEnabled());
		form.findViewById(R.id.header_btn_right).performClick();
		assertEquals("电话不能为空", ShadowToast.getTextOfLatestToast());
		// Idling lets any work queued on the main thread run before checking that nothing reached
		// the server.
		idle();
		assertNull(contactNamed("张三"));
	}

	@Test
	public void backAsksBeforeDroppingTheInput() throws Exception {
		AddMemberContactsActivity form = form(new Intent(app, AddMemberContactsActivity.class).putExtra("type", "add"));
		((EditText) form.findViewById(R.id.name)).setText("张三");
		TestSupport.assertBackAsksBeforeClosing(form);
	}
}
