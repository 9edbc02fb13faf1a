/*
 * Handles the member's contact list reply. A success builds a contact per entry and gives the
 * whole list to the member manager for that member. Every path, including failure and a parse
 * error, ends by reloading the list from the local database.
 */
package unnamed;

import android.content.Context;

import com.renlarel.life.activity.contacts.ContactsListToMemberActivity;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * getMemberContactList reply: data is the member's contacts [{id, contactName, contactUrl,
 * createUserId, casMemberId, defaultPhone}]. They replace the member's contacts in the local
 * database, and the list is read again from there; a failed request shows what is kept.
 */
public class MemberListCallback extends BaseHttpHandler {

	final ContactsListToMemberActivity activity;
	/**
	 * With a null memberId nothing is stored and no message is shown; only the local reload runs.
	 */
	final String memberId;

	public MemberListCallback(ContactsListToMemberActivity activity, Context context, boolean showProgress,
			String memberId) {
		super(context, showProgress);
		this.activity = activity;
		this.memberId = memberId;
	}

	@Override
	public void onResponse(String response) {
		try {
			SafeJsonObject json = new SafeJsonObject(response);
			if (json.getBoolean("success") && memberId != null) {
				// data is a JSON string holding the array, parsed separately.
				JSONArray array = new JSONArray(json.getString("data"));
				List<MemberContact> contacts = new ArrayList<MemberContact>();
				for (int i = 0; i < array.length(); i++) {
					// Each element is taken as a string and parsed again; optString gives "" for a
					// missing element.
					SafeJsonObject item = new SafeJsonObject(array.optString(i));
					MemberContact contact = new MemberContact();
					contact.setContactId(item.getString("id"));
					// The owner is the requesting member, not the reply's createUserId.
					contact.setMemberId(memberId);
					contact.setContactName(item.getString("contactName"));
					contact.setPortrait(item.getString("contactUrl"));
					contact.setContactPhone(item.getString("defaultPhone"));
					// a member id longer than one character marks a registered member
					contact.setRegistered(item.getString("casMemberId").length() > 1 ? 1 : 0);
					// Contacts from the server are never marked as named by the member.
					contact.setOneself(0);
					contacts.add(contact);
				}
				// Replacement happens only after the whole array parsed, so a bad entry leaves the
				// stored contacts untouched.
				ContactsListToMemberActivity.getMemberManager(activity).replaceContacts(memberId, contacts);
			} else if (memberId != null) {
				ToastUtils.showToast(context, json.getString("message"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after any outcome of onResponse so the list always shows what is stored.
		ContactsListToMemberActivity.callLoadLocalMembers(activity);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		// A failed request still shows the contacts already stored.
		ContactsListToMemberActivity.callLoadLocalMembers(activity);
	}
}
