/*
 * Binds ContactGroupName items to group_check_item rows and reuses rows through GroupViewHolder.
 * The constructor puts false for every position the given map lacks, so each row has a state, and
 * getView only reads check boxes from that map. The adapter never writes the states after
 * construction.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renlarel.life.R;

import java.util.HashMap;
import java.util.List;

/**
 * Rows of the group picker: each group's name and a check box showing its checked state, kept by
 * list position in the map that getCheckedStates returns.
 */
public class GroupAdapter extends BaseListAdapter<ContactGroupName> {
	/**
	 * Static, so getCheckedStates returns the map of the most recently constructed adapter to any
	 * caller.
	 */
	private static HashMap<Integer, Boolean> checkedStates;

	public GroupAdapter(Context context, List<ContactGroupName> groups, HashMap<Integer, Boolean> states) {
		super(context, groups);
		checkedStates = states;
		// Positions already in the map keep their value; for example, with three groups and {1:
		// true}, the map becomes {0: false, 1: true, 2: false}.
		for (int i = 0; i < items.size(); i++) {
			if (!states.containsKey(i)) {
				states.put(i, false);
			}
		}
	}

	public static HashMap<Integer, Boolean> getCheckedStates() {
		return checkedStates;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.group_check_item, parent, false);
			holder = new GroupViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.group_item_name);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.group_item_check);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		holder.nameView.setText(items.get(position).getGroupName());
		// Boolean.TRUE.equals treats a missing or null entry as unchecked.
		holder.checkBox.setChecked(Boolean.TRUE.equals(checkedStates.get(position)));
		return convertView;
	}
}
