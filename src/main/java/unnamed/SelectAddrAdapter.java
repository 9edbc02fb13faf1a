/*
 * Lists the activity's current items, one per row in the item_p layout. It keeps no copy, so every
 * count, item and row call reads the activity's list as it is at that moment.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlarel.life.R;
import com.renlarel.life.activity.SelectAddrListActivity;

public class SelectAddrAdapter extends BaseAdapter {
	final SelectAddrListActivity activity;

	private LayoutInflater inflater;

	public SelectAddrAdapter(final SelectAddrListActivity activity, Context context) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return SelectAddrListActivity.getItems(activity).size();
	}

	@Override
	public Object getItem(int position) {
		return SelectAddrListActivity.getItems(activity).get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever the items change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddrViewHolder viewHolder = null;
		// A row is inflated and given a holder only when there is no view to recycle; otherwise
		// the holder comes back from the view's tag, so the findViewById lookup runs once per row
		// view.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_p, null);
			viewHolder = new AddrViewHolder(activity);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_p);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (AddrViewHolder) convertView.getTag();
		}
		viewHolder.nameView.setText(SelectAddrListActivity.getItems(activity).get(
				position));
		return convertView;
	}

}
