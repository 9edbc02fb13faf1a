/*
 * Shows each entry of the activity's contact list as one row with its name, alternating white and
 * bg backgrounds. It keeps no list of its own: count, items and rows read the activity's current
 * list at every call.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlarel.life.R;
import com.renlarel.life.activity.PhoneContactsAddressListactivity;

public class PhoneContactsAdapter extends BaseAdapter {

	final PhoneContactsAddressListactivity activity;

	private LayoutInflater inflater;

	protected Context context;

	@SuppressWarnings("deprecation")
	public PhoneContactsAdapter(final PhoneContactsAddressListactivity activity, Context context) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return PhoneContactsAddressListactivity.getContactList(activity).size();
	}

	@Override
	public Object getItem(int position) {
		return PhoneContactsAddressListactivity.getContactList(activity).get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order and change when the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactViewHolder viewHolder = null;
		// A row is inflated and given a holder only when there is no view to recycle; recycled
		// views reuse the cached TextView from their tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_listview_address, null);
			viewHolder = new ContactViewHolder(activity);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.phone_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ContactViewHolder) convertView.getTag();
		}
		viewHolder.nameView.setText(PhoneContactsAddressListactivity.getContactList(
				activity).get(position).getName());
		// Even rows are white and odd rows bg; the colour is set on every call because a recycled
		// view keeps its previous colour.
		if (position % 2 == 0) {
			viewHolder.nameView.setBackgroundColor(activity.getResources()
					.getColor(R.color.white));
		} else {
			viewHolder.nameView.setBackgroundColor(activity.getResources().getColor(R.color.bg));
		}
		return convertView;
	}
}
