/*
 * Grid cells for a group's members followed by two extra cells. Edit mode decides whether member
 * cells show their delete mark.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlarel.life.R;

import java.util.List;

/**
 * Cells of a group's member grid: each member (the first letter of the name as its photo, a
 * delete mark in edit mode), then a "+" cell and a "-" cell.
 */
public class MemberGridAdapter extends BaseAdapter {
	private final Context context;
	private final List<MemberContact> members;
	/**
	 * Not final: setEditMode changes it, but the grid only redraws once the caller notifies the
	 * adapter.
	 */
	private boolean editMode;

	public MemberGridAdapter(Context context, List<MemberContact> members, boolean editMode) {
		this.context = context;
		this.members = members;
		this.editMode = editMode;
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	@Override
	public int getCount() {
		// Two extra cells, e.g. 3 members give 5 cells: positions 0-2 members, 3 "+", 4 "-".
		return members.size() + 2;
	}

	@Override
	public Object getItem(int position) {
		// The "+" and "-" cells have no item and return null.
		return position < members.size() ? members.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new cell is inflated on every call and convertView is ignored, so no state carries
		// over between cells.
		View cell = LayoutInflater.from(context).inflate(R.layout.member_grid_item, parent, false);
		TextView photo = (TextView) cell.findViewById(R.id.member_photo);
		TextView name = (TextView) cell.findViewById(R.id.member_name);
		if (position < members.size()) {
			String contactName = members.get(position).getContactName();
			// An empty or null name leaves the photo blank instead of failing in substring.
			photo.setText(contactName == null || contactName.isEmpty() ? "" : contactName.substring(0, 1));
			name.setText(contactName);
			// Only member cells change the mark; the extra cells keep the layout's default.
			cell.findViewById(R.id.member_delete_mark).setVisibility(editMode ? View.VISIBLE : View.GONE);
		} else {
			// Position equal to the member count is "+", the next one is "-".
			photo.setText(position == members.size() ? "+" : "-");
		}
		return cell;
	}
}
