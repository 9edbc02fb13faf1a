/*
 * Handles the group list reply for the picker. It clears the activity's group list and
 * checked-state map, refills both in step with one entry per array element, and then has
 * bindAdapter show them. keep brings the local table in line with each server group and returns
 * the stored row. GroupSaveCallback reuses keep for a newly created group.
 */
package unnamed;

import android.content.Context;

import com.renlarel.life.activity.contacts.MemberContactsGroupListActivity;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.HashMap;
import java.util.List;

/**
 * getContactGroup reply for the group picker: each group is kept in the local group table (its
 * row id is the group's key), listed, and checked when the form passed its id in.
 */
public class GroupLoadCallback extends ContactEditCallback {
	private final MemberContactsGroupListActivity activity;

	public GroupLoadCallback(MemberContactsGroupListActivity activity, Context context, boolean showProgress) {
		super(context, showProgress);
		this.activity = activity;
	}

	@Override
	protected void onData(String data) throws JSONException {
		List<ContactGroupName> groups = MemberContactsGroupListActivity.getGroups(activity);
		List<String> selected = MemberContactsGroupListActivity.getSelectedGroupIds(activity);
		HashMap<Integer, Boolean> states = MemberContactsGroupListActivity.getCheckedStates(activity);
		ContactGroupDao store = MemberContactsGroupListActivity.getGroupStore(activity);
		// Both are cleared together because the states are keyed by list position, and stale
		// entries would check the wrong rows.
		groups.clear();
		states.clear();
		JSONArray list = new JSONArray(data);
		for (int i = 0; i < list.length(); i++) {
			SafeJsonObject item = new SafeJsonObject(list.getJSONObject(i));
			ContactGroupName group = keep(store, item.getString("groupId"), item.getString("groupName"));
			// The key is the position the group is about to take, so the first group is keyed 0. A
			// null selection leaves every group unchecked.
			states.put(groups.size(), selected != null && selected.contains(group.getGroupId()));
			groups.add(group);
		}
		MemberContactsGroupListActivity.bindAdapter(activity);
	}

	/** The local row of the group, added or renamed to match the server. */
	static ContactGroupName keep(ContactGroupDao store, String groupId, String groupName) {
		if (store.existsByGroupId(groupId)) {
			store.updateGroupName(groupId, groupName);
		} else {
			store.insert(new ContactGroupName(groupId, groupName, 0));
		}
		// Reading the row back returns the stored record, with its row id, rather than the values
		// just written. A fresh object is returned when no row matches.
		List<ContactGroupName> rows = store.query(null, "GROUP_ID = ?", new String[] {groupId}, null, null, null, null);
		return rows.isEmpty() ? new ContactGroupName(groupId, groupName, 0) : rows.get(0);
	}
}
