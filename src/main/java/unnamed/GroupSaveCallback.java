/*
 * Once the server returns the new group's id as data, keep stores it locally under the typed name.
 * The checked state is put at the current list size before the add, which is the index the group
 * then takes. For example, with four groups the new one is index 4 and checked. bindAdapter then
 * redraws.
 */
package unnamed;

import android.content.Context;

import com.renlarel.life.activity.contacts.MemberContactsGroupListActivity;

/**
 * addGroupTag reply from the group picker: the new group (id in data) is kept, listed last and
 * checked.
 */
public class GroupSaveCallback extends ContactEditCallback {
	private final MemberContactsGroupListActivity activity;
	private final String groupName;

	public GroupSaveCallback(MemberContactsGroupListActivity activity, Context context, boolean showProgress,
			String groupName) {
		super(context, showProgress);
		this.activity = activity;
		this.groupName = groupName;
	}

	@Override
	protected void onData(String data) {
		ContactGroupName group = GroupLoadCallback.keep(MemberContactsGroupListActivity.getGroupStore(activity),
				data, groupName);
		MemberContactsGroupListActivity.getCheckedStates(activity).put(
				MemberContactsGroupListActivity.getGroups(activity).size(), true);
		MemberContactsGroupListActivity.getGroups(activity).add(group);
		MemberContactsGroupListActivity.bindAdapter(activity);
	}
}
