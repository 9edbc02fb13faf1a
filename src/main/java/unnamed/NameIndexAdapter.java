/*
 * Binds DicAddress entries to name rows, grouping them by the first character of each entry's
 * pending value and showing that value as a header only on the first row of its group.
 */
package unnamed;

import com.renlarel.life.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.List;

public class NameIndexAdapter extends BaseListAdapter<DicAddress> implements SectionIndexer{

	public NameIndexAdapter(Context context, List<DicAddress> items) {
		super(context, items);
	}

	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			// Matches the upper-cased first character against section; getSectionForPosition
			// returns the character as is, and an empty pending value throws at charAt(0).
			if (items.get(i).getPendingValue().toUpperCase()
					.charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		return items.get(position).getPendingValue()
				.charAt(0);
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NameIndexViewHolder holder = null;

		DicAddress s = items.get(position);
		if (convertView == null) {
			holder = new NameIndexViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.letter_title, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.headerView = (TextView) convertView.findViewById(R.id.tv_letter);
			convertView.setTag(holder);
		}else {
			holder = (NameIndexViewHolder) convertView.getTag();
		}

		int section = getSectionForPosition(position);
		// Example: pending values "H", "H", "J" give headers on rows 0 and 2; the header shows the
		// whole pending value, not just its first character.
		if (position == getPositionForSection(section)) {
			holder.headerView.setVisibility(View.VISIBLE);
			holder.headerView.setText(s.getPendingValue());
		} else {
			holder.headerView.setVisibility(View.GONE);
		}
		holder.nameView.setText(items.get(position).getAddName());
		return convertView;
	}

}
