/*
 * Parses the getContactGroup data as a JSON array of objects with groupId and groupName, building
 * a group list and a parallel name list in one pass. The groups replace the activity's list and
 * the names feed a plain ArrayAdapter, so row i shows groups.get(i). Every group here gets the
 * count 0.
 */
package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.renlarel.life.R;
import com.renlarel.life.activity.contacts.ShowAllGroupActivity;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * getContactGroup reply for the group list: the groups replace the shown ones.
 */
public class GroupListCallback extends ContactEditCallback {
	private final ShowAllGroupActivity activity;

	public GroupListCallback(ShowAllGroupActivity activity, Context context, boolean showProgress) {
		super(context, showProgress);
		this.activity = activity;
	}

	@Override
	protected void onData(String data) throws JSONException {
		List<ContactGroupName> groups = new ArrayList<ContactGroupName>();
		List<String> names = new ArrayList<String>();
		// A malformed array throws JSONException out of onData before the activity's list is
		// touched.
		JSONArray list = new JSONArray(data);
		for (int i = 0; i < list.length(); i++) {
			SafeJsonObject item = new SafeJsonObject(list.getJSONObject(i));
			groups.add(new ContactGroupName(item.getString("groupId"), item.getString("groupName"), 0));
			names.add(item.getString("groupName"));
		}
		ShowAllGroupActivity.setGroups(activity, groups);
		ShowAllGroupActivity.getGroupList(activity).setAdapter(
				new ArrayAdapter<String>(activity, R.layout.group_name_item, names));
	}
}
