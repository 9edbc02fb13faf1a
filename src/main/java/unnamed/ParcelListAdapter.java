/*
 * Backs the parcel list on the delivery details screen with the screen's own parcel list, read
 * afresh on every call. DeleteParcelCallback and ScanParcelCallback remove entries from that list
 * before calling refreshPackages. Each row shows a parcel's district and weight, plus a scan
 * button.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlarel.life.R;
import com.renlarel.life.activity.send.CourierDetailsForDJJActivity;

/**
 * 收件人包裹列表
 */
public class ParcelListAdapter extends BaseAdapter {

	/**
	 * Count and items are read from the activity's parcel list on every call, and no copy is
	 * kept.
	 */
	CourierDetailsForDJJActivity activity;
	private LayoutInflater inflater;

	public ParcelListAdapter(CourierDetailsForDJJActivity activity) {
		super();

		this.activity = activity;

		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return CourierDetailsForDJJActivity.getParcelList(activity).size();
	}

	@Override
	public Object getItem(int position) {
		return CourierDetailsForDJJActivity.getParcelList(activity).get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		AddressInfo info = (AddressInfo) getItem(position);
		ParcelViewHolder viewHolder;
		if (view == null) {
			// A new row is inflated and its views are looked up once. The holder is then kept as
			// the view's tag, so a recycled row skips findViewById.
			view = inflater.inflate(R.layout.activity_djj_parcel_ist_litem, null);
			viewHolder = new ParcelViewHolder(this);
			viewHolder.nameText = (TextView) view.findViewById(R.id.djj_parcel_address);
			viewHolder.weightText = (TextView) view.findViewById(R.id.weight);
			viewHolder.scanButton = (ImageView) view.findViewById(R.id.scan);
			
			view.setTag(viewHolder);
		} else {
			viewHolder = (ParcelViewHolder) view.getTag();
		}

		viewHolder.nameText.setText(info.getDistrict());
		// The weight is kept in the address field and printed as a float, so "2" shows as 2.0kg.
		// An empty value falls back to 0.0kg.
		String weight = info.getAddress();
		if (!TextUtils.isEmpty(weight)) {
			float weightFloat = Float.parseFloat(weight);
			viewHolder.weightText.setText(weightFloat + "kg");
		} else {
			viewHolder.weightText.setText("0.0kg");
		}
		
		// A fresh listener is set on every bind, so a recycled row's button targets the parcel it
		// now shows.
		viewHolder.scanButton.setOnClickListener(new ScanParcelClickListener(this, info));

		return view;
	}

}
