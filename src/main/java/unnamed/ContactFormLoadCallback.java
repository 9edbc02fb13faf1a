/*
 * Fills the add-contact form in edit mode from the getContactMsg data. The parts are parsed as the
 * details screen parses them, and the phones and addresses are matched to local labels. A missing
 * contact part throws, which ContactEditCallback turns into onRefused.
 */
package unnamed;

import android.content.Context;

import com.renlarel.life.activity.contacts.AddMemberContactsActivity;
import com.renlarel.life.activity.contacts.MemberContactDetailsActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * getContactMsg reply for the form in edit mode ({contact, comm, addr, group}, read as the
 * details screen reads it): the contact, its phones, addresses and groups fill the form. Each
 * phone and address gets the local label of its tag, so a later visit to the label list keeps it.
 */
public class ContactFormLoadCallback extends ContactEditCallback {
	private final AddMemberContactsActivity activity;

	public ContactFormLoadCallback(AddMemberContactsActivity activity, Context context, boolean showProgress) {
		super(context, showProgress);
		this.activity = activity;
	}

	@Override
	protected void onData(String data) throws JSONException {
		JSONObject message = new JSONObject(data);
		MemberContact contact = MemberContactDetailsActivity.parseContact(message.getString("contact"));
		// A missing comm, addr or group part defaults to "[]", which gives an empty list.
		List<ContactPhone> phones = MemberContactDetailsActivity.parsePhones(message.optString("comm", "[]"));
		List<ContactAddress> addresses = MemberContactDetailsActivity.parseAddresses(message.optString("addr", "[]"));
		List<ContactGroup> groups = MemberContactDetailsActivity.parseGroups(message.optString("group", "[]"));
		// The local labels are loaded once, and every phone and address is matched against that
		// one list.
		List<ContactLabel> labels = new LabelDao(activity).findAllLabels();
		for (ContactPhone phone : phones) {
			phone.setLabelId(localId(labels, phone.getTagId()));
		}
		for (ContactAddress address : addresses) {
			// Only addresses get label type 1; phones keep whatever type parsing gave them.
			address.setLabelType(1);
			address.setLabelId(localId(labels, address.getAddressTagId()));
		}
		AddMemberContactsActivity.showContact(activity, contact, phones, addresses, groups);
	}

	/**
	 * The first local label whose tag id equals the server tag id wins. 0 is returned when there
	 * is no match, including when tagId is null. For example, tag "7" matching label id 3 gives 3,
	 * and an unknown tag gives 0.
	 */
	private static int localId(List<ContactLabel> labels, String tagId) {
		for (ContactLabel label : labels) {
			if (label.getTagId() != null && label.getTagId().equals(tagId)) {
				return label.getId();
			}
		}
		return 0;
	}
}
