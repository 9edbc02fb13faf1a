/*
 * Backs the parcel list on the task details screen with that screen's data list, read afresh on
 * every call. The rows therefore show the entries that TaskDetailCallback builds and that
 * DeleteParcelInTaskCallback removes. Each row shows a parcel's district and weight.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlarel.life.R;
import com.renlarel.life.activity.send.CourierDetailsForOtherActivity;

public class TaskParcelAdapter extends BaseAdapter {

	CourierDetailsForOtherActivity activity;

	public TaskParcelAdapter(CourierDetailsForOtherActivity activity) {
		super();

		this.activity = activity;
	}

	@Override
	public int getCount() {
		return CourierDetailsForOtherActivity.getDataList(activity).size();
	}

	@Override
	public Object getItem(int position) {
		return CourierDetailsForOtherActivity.getDataList(activity).get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		AddressInfo info = (AddressInfo) getItem(position);
		TaskParcelViewHolder viewHolder;
		if (view == null) {
			viewHolder = new TaskParcelViewHolder(this);
			// Rows are inflated with the screen's inflater and a null parent. The holder is stored
			// as the tag, so recycled rows reuse their views.
			view = CourierDetailsForOtherActivity.getInflater(activity).inflate(
					R.layout.activity_courier_list_parcel_item, null);
			viewHolder.nameText = (TextView) view.findViewById(R.id.task_parcel_address);
			viewHolder.weightText = (TextView) view.findViewById(R.id.weight);

			view.setTag(viewHolder);
		} else {
			viewHolder = (TaskParcelViewHolder) view.getTag();
		}

		viewHolder.nameText.setText(info.getDistrict());
		// Weight is stored in the address field and printed as a float, so "3" shows as 3.0kg. An
		// empty value becomes 0.0kg, and a non-numeric value makes parseFloat throw.
		String weight = info.getAddress();
		if (!TextUtils.isEmpty(weight)) {
			float weightFloat = Float.parseFloat(weight);
			viewHolder.weightText.setText(weightFloat + "kg");
		} else {
			viewHolder.weightText.setText("0.0kg");
		}

		return view;
	}

}
