/*
 * Fills the group editor's member list from the server's contacts for the group, records how many
 * there are and gives the grid a new adapter in the current edit mode.
 */
package unnamed;

import android.content.Context;

import com.renlarel.life.activity.contacts.EditContactGroupActivity;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.List;

/**
 * getMemberContactList reply for one group: its contacts become the members shown in the grid;
 * their number is what a later back press compares against.
 */
public class MembersCallback extends ContactEditCallback {
	private final EditContactGroupActivity activity;

	/**
	 * The token is not kept.
	 */
	public MembersCallback(EditContactGroupActivity activity, Context context, boolean showProgress, String token) {
		super(context, showProgress);
		this.activity = activity;
	}

	@Override
	protected void onData(String data) throws JSONException {
		// Entries are appended to the activity's list without clearing it, so a second reply adds
		// to the first.
		List<MemberContact> members = EditContactGroupActivity.getMembers(activity);
		JSONArray list = new JSONArray(data);
		for (int i = 0; i < list.length(); i++) {
			SafeJsonObject item = new SafeJsonObject(list.getJSONObject(i));
			MemberContact contact = new MemberContact();
			contact.setContactId(item.getString("id"));
			contact.setContactName(item.getString("contactName"));
			contact.setPortrait(item.getString("contactUrl"));
			// The owner comes from the reply's createUserId here.
			contact.setMemberId(item.getString("createUserId"));
			members.add(contact);
		}
		// Set after the loop, e.g. 4 contacts give 4; adds or removes in the editor are measured
		// against it.
		EditContactGroupActivity.setOriginalSize(activity, members.size());
		// setMemberAdapter stores the new adapter on the activity and returns it, so the grid and
		// the activity hold the same adapter.
		EditContactGroupActivity.getMemberGrid(activity).setAdapter(EditContactGroupActivity.setMemberAdapter(activity,
				new MemberGridAdapter(activity, members, EditContactGroupActivity.isEditMode(activity))));
	}
}
