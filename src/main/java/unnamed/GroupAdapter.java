package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renlarel.life.R;

import java.util.HashMap;
import java.util.List;

/**
 * Rows of the group picker: each group's name and a check box showing its checked state, kept by
 * list position in the map that getCheckedStates returns.
 */
public class GroupAdapter extends BaseAdapter {
	private static HashMap<Integer, Boolean> checkedStates;
	private final Context context;
	private final List<ContactGroupName> groups;

	public GroupAdapter(Context context, List<ContactGroupName> groups, HashMap<Integer, Boolean> states) {
		this.context = context;
		this.groups = groups;
		checkedStates = states;
		for (int i = 0; i < groups.size(); i++) {
			if (!states.containsKey(i)) {
				states.put(i, false);
			}
		}
	}

	public static HashMap<Integer, Boolean> getCheckedStates() {
		return checkedStates;
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.group_check_item, parent, false);
			holder = new GroupViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.group_item_name);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.group_item_check);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		holder.nameView.setText(groups.get(position).getGroupName());
		holder.checkBox.setChecked(Boolean.TRUE.equals(checkedStates.get(position)));
		return convertView;
	}
}
