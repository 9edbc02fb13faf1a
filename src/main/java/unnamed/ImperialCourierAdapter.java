/*
 * Fills each courier row from its Courier and looks the views up on every call, since no holder is
 * kept. The avatar goes through an ImageLoader on the pic cache folder, whose url tag stops a
 * recycled row from showing another courier's late avatar. head2 shows meanwhile, and also when
 * the courier has no url.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlarel.life.R;

import java.util.List;

/**
 * Rows of the collected couriers: avatar, name, phone and express company.
 */
public class ImperialCourierAdapter extends BaseListAdapter<Courier> {
	private final ImageLoader imageLoader;

	public ImperialCourierAdapter(Context context, List<Courier> couriers) {
		super(context, couriers);
		this.imageLoader = ImageLoader.getInstance(context, "pic");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_imperial_courier_item, parent, false);
		}
		Courier courier = items.get(position);
		((TextView) convertView.findViewById(R.id.imperial_courier_name)).setText(courier.getCourierName());
		((TextView) convertView.findViewById(R.id.imperial_courier_phone)).setText(courier.getCourierMobile());
		((TextView) convertView.findViewById(R.id.imperial_courier_net)).setText(courier.getNetName());
		imageLoader.displayImage((ImageView) convertView.findViewById(R.id.imperial_courier_head), courier.getHeadImageUrl(), R.drawable.head2);
		return convertView;
	}
}
