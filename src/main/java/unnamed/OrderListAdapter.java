/*
 * Draws each order of the courier-call list as one row, reading orders from its own list rather
 * than the parent's contact list. Rows with status 1 or 2 show the destination and a time; later
 * statuses show the net and the courier.
 */
package unnamed;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlarel.life.R;
import com.renlarel.life.activity.send.CallCourierListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the member's order list (the list's adapter field is a CourierListAdapter): a
 * broadcast (status 1 broadcasting, 2 timed out) shows where it goes and when it ends, a task
 * (3 handed to a courier, 4 rejected, 5 cancelled, 6 waiting for the courier) its courier and net.
 */
public class OrderListAdapter extends CourierListAdapter {
	/**
	 * Indexed directly by the numeric status, so status 0 shows an empty label.
	 */
	private static final String[] STATUS = {"", "广播中", "已超时", "待交件", "被拒绝", "已取消", "等待接单"};

	private final List<ExpressOrder> orders;
	private final LayoutInflater layoutInflater;

	public OrderListAdapter(CallCourierListActivity activity, List<ExpressOrder> orders) {
		// The parent gets an empty contact list, so only the orders passed here feed the rows.
		super(activity, new ArrayList<MemberContact>(), true);
		this.orders = orders;
		layoutInflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	/** The rows are orders, not contacts: read them from the list given. */
	@Override
	public MemberContact getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: layoutInflater.inflate(R.layout.activity_call_courier_list_item, parent, false);
		ExpressOrder order = orders.get(position);
		// The status arrives as text and is parsed on every draw; text that is not an integer
		// throws here.
		int status = Integer.parseInt(order.getStatus());
		TextView statusText = (TextView) view.findViewById(R.id.order_status_text);
		TextView titleText = (TextView) view.findViewById(R.id.order_title_text);
		TextView sizeText = (TextView) view.findViewById(R.id.order_size_text);
		TextView timeText = (TextView) view.findViewById(R.id.order_time_text);
		View newView = view.findViewById(R.id.order_new_text);
		// A status past 6 shows a blank label instead of failing.
		statusText.setText(status < STATUS.length ? STATUS[status] : "");
		sizeText.setText(order.getTotalCount() + "个包裹  " + order.getTotalWeight() + "kg");
		String time = DateFormat.format("MM-dd HH:mm", order.getCreateTime()).toString();
		// Example: status 1 gives the destination title and the time with the deadline prefix.
		// Status 2 gives the same title with the bare time. Status 3 falls to the net and courier
		// branch.
		if (status <= 2) {
			titleText.setText("寄往" + order.getAddresseeAddress());
			timeText.setText(status == 1 ? "截止 " + time : time);
		} else {
			String courier = order.getCourierName() == null ? "" : order.getCourierName();
			// A missing net name or courier becomes empty text, so an order with only a courier
			// shows a leading space.
			titleText.setText((order.getNetName() == null ? "" : order.getNetName()) + " " + courier);
			timeText.setText(time);
		}
		// Visibility is set both ways because a recycled row view keeps the last row's state.
		newView.setVisibility(status == 1 && order.isNewFlag() ? View.VISIBLE : View.GONE);
		return view;
	}
}
