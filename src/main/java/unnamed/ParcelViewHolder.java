/*
 * Holds one parcel row's name, weight and scan views, so ParcelListAdapter looks them up only when
 * a row is first inflated.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/////////////////////////////////////////////////////////////////////////////////////////////////
// 收件人包裹列表

class ParcelViewHolder {
	final ParcelListAdapter adapter;
	TextView nameText;
	TextView weightText;
	ImageView scanButton;

	ParcelViewHolder(ParcelListAdapter adapter) {
		this.adapter = adapter;
	}
}
