/*
 * List adapter that binds each ExpressBill to the item_trace layout and shows its text and its
 * time, formatted from year down to second.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * The steps of a parcel's trace, newest first as the tracking service gives them.
 */
public class TraceAdapter extends BaseListAdapter<ExpressBill> {

	/**
	 * One formatter is reused for every row; for example, a time of 3:05:09 pm shows as 15:05:09,
	 * with two-digit fields.
	 */
	private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

	public TraceAdapter(Context context, List<ExpressBill> traces) {
		super(context, traces);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; only a missing row is inflated. attachToRoot is false
		// because the list attaches the row itself.
		if (convertView == null) {
			convertView = inflater.inflate(com.renlarel.life.R.layout.item_trace, parent, false);
		}
		ExpressBill trace = getItem(position);
		((TextView) convertView.findViewById(com.renlarel.life.R.id.tv_trace_context)).setText(trace.getContext());
		((TextView) convertView.findViewById(com.renlarel.life.R.id.tv_trace_time))
				.setText(trace.getTime() == null ? "" : format.format(trace.getTime()));
		return convertView;
	}
}
