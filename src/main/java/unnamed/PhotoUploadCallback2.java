package unnamed;

import android.content.Context;

import com.renlarel.life.activity.contacts.PersonalDataActivity;

/**
 * getMemberMsg reply on the personal data screen: data is {realname, telephone, countryId,
 * addressName, address, photoUrl}, kept for the editor and shown.
 */
public class PhotoUploadCallback2 extends BaseHttpHandler {

	final PersonalDataActivity activity;

	public PhotoUploadCallback2(PersonalDataActivity activity, Context context, boolean showProgress) {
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
			SafeJsonObject data = new SafeJsonObject(json.getString("data"));
			PersonalDataActivity.setName(activity, data.getString("realname"));
			PersonalDataActivity.setMobile(activity, data.getString("telephone"));
			PersonalDataActivity.setAddressId(activity, data.getString("countryId"));
			PersonalDataActivity.setAddressCity(activity, data.getString("addressName"));
			PersonalDataActivity.setStreetName(activity, data.getString("address"));
			PersonalDataActivity.setPhotoUrl(activity, data.getString("photoUrl"));
			PersonalDataActivity.getNameView(activity).setText(data.getString("realname"));
			PersonalDataActivity.getMobileView(activity).setText(data.getString("telephone"));
			PersonalDataActivity.getAddressCityView(activity).setText(data.getString("addressName"));
			PersonalDataActivity.getStreetView(activity).setText(data.getString("address"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
