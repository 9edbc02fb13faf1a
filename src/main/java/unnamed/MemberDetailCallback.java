/*
 * Handles the address reply for one contact in address-picking mode and opens the activity's
 * picker for that contact. The addresses are parsed by
 * MemberContactDetailsActivity.parseAddresses, the same parser the details screen uses.
 */
package unnamed;

import android.content.Context;

import com.renlarel.life.activity.contacts.ContactsListToMemberActivity;
import com.renlarel.life.activity.contacts.MemberContactDetailsActivity;

/**
 * getContactAddressInfo reply in address-picking mode: data is the contact's addresses, offered in
 * the picker dialog.
 */
public class MemberDetailCallback extends BaseHttpHandler {

	final ContactsListToMemberActivity activity;
	/**
	 * The contact whose addresses were asked for; the picker is opened for it.
	 */
	final MemberContact member;

	public MemberDetailCallback(ContactsListToMemberActivity activity, Context context, boolean showProgress,
			MemberContact member) {
		super(context, showProgress);
		this.activity = activity;
		this.member = member;
	}

	@Override
	public void onResponse(String response) {
		try {
			SafeJsonObject json = new SafeJsonObject(response);
			if (json.getBoolean("success")) {
				ContactsListToMemberActivity.callShowGroupPicker(activity, member,
						MemberContactDetailsActivity.parseAddresses(json.getString("data")));
			} else {
				// On refusal the picker is not shown.
				ToastUtils.showToast(context, json.getString("message"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
