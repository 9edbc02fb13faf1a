/*
 * Takes the member's profile reply and stores each value on the personal data screen for later
 * editing, then writes the visible ones into its views. A refusal shows the server message and
 * changes nothing.
 */
package unnamed;

import android.content.Context;

import com.renlarel.life.activity.contacts.PersonalDataActivity;

/**
 * getMemberMsg reply on the personal data screen: data is {memberId, name, mobile, photoUrl,
 * addressId, addressCity, streetName}, kept for the editor and shown.
 */
public class PersonalDataCallback extends BaseHttpHandler {

	final PersonalDataActivity activity;

	public PersonalDataCallback(PersonalDataActivity activity, Context context, boolean showProgress) {
		super(context, showProgress);
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		try {
			SafeJsonObject json = new SafeJsonObject(response);
			if (!json.getBoolean("success")) {
				ToastUtils.showToast(context, json.getString("message"));
				return;
			}
			// The data field is read as text and parsed again as an object.
			SafeJsonObject data = new SafeJsonObject(json.getString("data"));
			PersonalDataActivity.setName(activity, data.getString("name"));
			PersonalDataActivity.setMobile(activity, data.getString("mobile"));
			PersonalDataActivity.setAddressId(activity, data.getString("addressId"));
			PersonalDataActivity.setAddressCity(activity, data.getString("addressCity"));
			PersonalDataActivity.setStreetName(activity, data.getString("streetName"));
			// The photo URL is stored but not drawn here, and memberId is not read at all.
			PersonalDataActivity.setPhotoUrl(activity, data.getString("photoUrl"));
			PersonalDataActivity.getNameView(activity).setText(data.getString("name"));
			PersonalDataActivity.getMobileView(activity).setText(data.getString("mobile"));
			PersonalDataActivity.getAddressCityView(activity).setText(data.getString("addressCity"));
			PersonalDataActivity.getStreetView(activity).setText(data.getString("streetName"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
