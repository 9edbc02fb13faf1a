/*
 * Serves three row types over the activity's parcel list, read afresh on every call, and
 * recomputes the totals whenever the list view asks for the count or a change is announced.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlarel.life.R;
import com.renlarel.life.activity.send.SendExpressActivity;

import java.util.List;

/**
 * The send form's rows between its sender header and note footer: the "add a parcel" row, one row
 * per parcel (newest first) and a row with the number of parcels and their total weight. Each
 * change of the parcels works the totals out again and hands them to the activity, which sends
 * them with the order.
 */
public class SendParcelListAdapter extends BaseAdapter {
	final SendExpressActivity activity;
	private final LayoutInflater inflater;

	public SendParcelListAdapter(SendExpressActivity activity, Object unused) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}

	private List<ParcelItem> parcels() {
		return SendExpressActivity.getParcels(activity);
	}

	@Override
	public int getCount() {
		// Computing the totals here keeps them current even when the list changed without
		// notifyDataSetChanged. Two parcels give 4 rows: 0 the add row, 1 and 2 the parcels, 3 the
		// totals.
		updateTotals();
		return parcels().size() + 2;
	}

	@Override
	public Object getItem(int position) {
		// Parcel rows are shifted by one for the add row; the add row and the totals row have no
		// item.
		if (position >= 1 && position <= parcels().size()) {
			return parcels().get(position - 1);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			return 0;
		}
		// Type 0 is the add row, 1 a parcel, 2 the totals row, matching the three layouts in
		// getView.
		return position <= parcels().size() ? 1 : 2;
	}

	@Override
	public void notifyDataSetChanged() {
		updateTotals();
		super.notifyDataSetChanged();
	}

	private void updateTotals() {
		int count = 0;
		float weight = 0;
		for (ParcelItem item : parcels()) {
			count++;
			try {
				// Weights "1.5" and "2" sum to 3.5; a weight of "abc" adds nothing but still
				// counts as a parcel.
				weight += Float.parseFloat(item.getWeight());
			} catch (NumberFormatException e) {
				// a weight that is not a number counts as nothing
			}
		}
		// The weight goes through StringUtils.roundTo with 1 before both totals are stored on the
		// activity.
		SendExpressActivity.setTotals(activity, count, (float) StringUtils.roundTo(weight, 1));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		if (type == 0) {
			// The add row has no data to bind.
			return convertView != null ? convertView : inflater.inflate(R.layout.activity_send_item_receipt, parent, false);
		}
		if (type == 1) {
			View view = convertView != null ? convertView
					: inflater.inflate(R.layout.activity_send_item_receipt_addre, parent, false);
			ParcelItem item = parcels().get(position - 1);
			((TextView) view.findViewById(R.id.parcel_address_text)).setText(item.getAddress());
			((TextView) view.findViewById(R.id.parcel_weight_text)).setText(item.getWeight() + "kg");
			return view;
		}
		View view = convertView != null ? convertView
				: inflater.inflate(R.layout.activity_send_item_total_number, parent, false);
		((TextView) view.findViewById(R.id.total_number_text)).setText("共" + SendExpressActivity.getTotalCount(activity) + "件");
		((TextView) view.findViewById(R.id.total_weight_text)).setText("总重" + SendExpressActivity.getTotalWeight(activity) + "kg");
		return view;
	}
}
