/*
 * Lists the courier companies the activity has matched to the typed number. The list is read from
 * the activity on every call, so the adapter always shows the activity's current list once
 * notifyDataSetChanged is called.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlarel.life.R;
import com.renlarel.life.activity.query.InputCourierNumberActivity;

import java.util.List;

/**
 * The companies that the typed waybill number matches, one row each.
 */
public class MatchedCompanyAdapter extends BaseAdapter {

	final InputCourierNumberActivity activity;

	public MatchedCompanyAdapter(InputCourierNumberActivity activity) {
		this.activity = activity;
	}

	/**
	 * Not cached: if the activity swaps in a new list, the adapter follows it.
	 */
	private List<CourierInfo> couriers() {
		return InputCourierNumberActivity.getFilteredCouriers(activity);
	}

	@Override
	public int getCount() {
		// A null list gives zero rows instead of an exception.
		return couriers() == null ? 0 : couriers().size();
	}

	@Override
	public CourierInfo getItem(int position) {
		// No bounds or null check; only valid for positions below getCount.
		return couriers().get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they change when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused and only its name text is reset.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_courier_number, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_courier_name)).setText(getItem(position).getName());
		return convertView;
	}
}
