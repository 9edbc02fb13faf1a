/*
 * Opens EditContactGroupActivity for the tapped group, passing its groupId and groupName as
 * extras, and starts it through the group screen's animated start. The position indexes the group
 * list the activity holds, which must be in the same order as the shown rows.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renlarel.life.activity.contacts.EditContactGroupActivity;
import com.renlarel.life.activity.contacts.ShowAllGroupActivity;

/**
 * A tapped group opens its members on the group screen.
 */
public class GroupItemClickListener implements AdapterView.OnItemClickListener {
	private final ShowAllGroupActivity activity;

	/**
	 * The second argument is ignored.
	 */
	public GroupItemClickListener(ShowAllGroupActivity activity, Object unused) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ContactGroupName group = (ContactGroupName) ShowAllGroupActivity.getGroups(activity).get(position);
		Intent intent = new Intent(activity, EditContactGroupActivity.class);
		intent.putExtra("groupId", group.getGroupId());
		intent.putExtra("groupName", group.getGroupName());
		ShowAllGroupActivity.startActivityAnim(activity, intent);
	}
}
