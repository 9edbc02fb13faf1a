/*
 * Handles the contact details reply. The data object holds the contact, phones, addresses and
 * groups as JSON strings; each part is parsed by the details activity, stored on it, and then
 * everything is redrawn once. A refusal shows the message and changes nothing.
 */
package unnamed;

import android.content.Context;

import com.renlarel.life.activity.contacts.MemberContactDetailsActivity;

/**
 * getContactMsg reply: data is {contact, comm, addr, group}; each part is parsed by the details
 * screen and shown.
 */
public class ContactDetailCallback extends BaseHttpHandler {

	final MemberContactDetailsActivity activity;

	public ContactDetailCallback(MemberContactDetailsActivity activity, Context context, boolean showProgress) {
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
			// data is a string holding an object and is parsed again.
			SafeJsonObject data = new SafeJsonObject(json.getString("data"));
			// The parts are set in order. If any parse throws, the catch below stops here: parts
			// set so far keep their new values and callRefreshAll is not reached.
			MemberContactDetailsActivity.setContact(activity,
					MemberContactDetailsActivity.parseContact(data.getString("contact")));
			MemberContactDetailsActivity.setPhones(activity,
					MemberContactDetailsActivity.parsePhones(emptyIfMissing(data.getString("comm"))));
			MemberContactDetailsActivity.setAddresses(activity,
					MemberContactDetailsActivity.parseAddresses(emptyIfMissing(data.getString("addr"))));
			MemberContactDetailsActivity.setGroups(activity,
					MemberContactDetailsActivity.parseGroups(emptyIfMissing(data.getString("group"))));
			MemberContactDetailsActivity.callRefreshAll(activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * An empty string becomes "[]", so the list parsers receive an empty array rather than blank
	 * text.
	 */
	private static String emptyIfMissing(String array) {
		return array.length() == 0 ? "[]" : array;
	}
}
