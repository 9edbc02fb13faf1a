/*
 * Robolectric tests for the member's own profile. openEditor first gives member 1001 on the stub
 * server an address, then opens the profile screen, waits for it to show the name, and follows its
 * header into the editor. The editor's address, gallery and crop results are fed back by hand.
 * Saving must update the server copy of the member, the save action must follow whether a name is
 * present, and back must ask before dropping an edited name.
 */
package com.renlarel.life.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renlarel.life.R;
import com.renlarel.life.TestSupport;
import com.renlarel.life.activity.contacts.EditPersonalDataActivity;
import com.renlarel.life.activity.contacts.PersonalDataActivity;
import com.renlarel.life.activity.contacts.SelectContactsAddressActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.ContactPaths;

@RunWith(RobolectricTestRunner.class)
public class PersonalDataTest extends ContactsTestBase {

	private EditPersonalDataActivity openEditor() throws Exception {
		// Changes the server copy before the profile screen loads, so that screen shows the
		// address and the editor receives it.
		JsonObject member = ContactPaths.member(server, "1001");
		member.addProperty("addressId", "110101");
		member.addProperty("addressCity", "北京市东城区");
		member.addProperty("streetName", "王府井大街1号");
		PersonalDataActivity personal = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
		TextView name = (TextView) personal.findViewById(R.id.name);
		// The name is the sign that the profile has loaded; the address is read only after it.
		TestSupport.waitFor(() -> "张三".equals(name.getText().toString()));
		assertEquals("北京市东城区", ((TextView) personal.findViewById(R.id.address_city)).getText().toString());
		personal.findViewById(R.id.header_text).performClick();
		Intent edit = shadowOf(personal).getNextStartedActivity();
		assertEquals(EditPersonalDataActivity.class.getName(), edit.getComponent().getClassName());
		return Robolectric.buildActivity(EditPersonalDataActivity.class, edit).setup().get();
	}

	@Test
	public void nameAvatarAndAddressAreSaved() throws Exception {
		EditPersonalDataActivity editor = openEditor();
		((EditText) editor.findViewById(R.id.contacts_owner_name)).setText("张三丰");

		editor.findViewById(R.id.owner_address_content).performClick();
		Intent pick = shadowOf(editor).getNextStartedActivity();
		assertEquals(SelectContactsAddressActivity.class.getName(), pick.getComponent().getClassName());
		// The picker is given the current address id so that it can start from it.
		assertEquals("110101", pick.getStringExtra("sendAddrId"));
		// Result code 1, not RESULT_OK, is what the editor accepts here for the address pick; the
		// extras split the address into area and street.
		shadowOf(editor).receiveResult(pick, 1, new Intent().putExtra("id", "110105")
				.putExtra("address", "北京市朝阳区").putExtra("streetName", "建外SOHO"));

		editor.findViewById(R.id.contacts_owner_avatar).performClick();
		// The popup's second button starts a gallery pick; its result leads the editor to start a
		// crop, and the crop returns the bitmap in "data".
		EditPersonalDataActivity.getPhotoPopup(editor).getContentView().findViewById(R.id.button_second).performClick();
		Intent gallery = shadowOf(editor).getNextStartedActivity();
		shadowOf(editor).receiveResult(gallery, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		Intent crop = shadowOf(editor).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(editor).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888)));

		editor.findViewById(R.id.save_text).performClick();
		// Saving is asynchronous, so the test waits until the editor finishes before reading the
		// server copy.
		TestSupport.waitFor(editor::isFinishing);
		JsonObject profile = ContactPaths.member(server, "1001");
		assertEquals("张三丰", profile.get("name").getAsString());
		assertEquals("110105", profile.get("addressId").getAsString());
		assertEquals("北京市朝阳区", profile.get("addressCity").getAsString());
		assertEquals("建外SOHO", profile.get("streetName").getAsString());
		// A non-empty photo URL shows that the cropped bitmap was sent along with the text fields.
		assertTrue(profile.get("photoUrl").getAsString().length() > 0);
	}

	@Test
	public void saveNeedsAName() throws Exception {
		EditPersonalDataActivity editor = openEditor();
		((EditText) editor.findViewById(R.id.contacts_owner_name)).setText("");
		// The save button follows the name field: disabled when it is empty, enabled again as soon
		// as one character is present.
		assertFalse(editor.findViewById(R.id.save_text).isEnabled());
		((EditText) editor.findViewById(R.id.contacts_owner_name)).setText("李");
		assertTrue(editor.findViewById(R.id.save_text).isEnabled());
	}

	@Test
	public void backAsksBeforeDroppingAnEditedName() throws Exception {
		EditPersonalDataActivity editor = openEditor();
		((EditText) editor.findViewById(R.id.contacts_owner_name)).setText("张三丰");
		// Only an edited name is set before this, so the prompt on back is caused by that change
		// alone.
		TestSupport.assertBackAsksBeforeClosing(editor);
	}
}
