/*
 * Caches the five views of one CourierListAdapter row, stored in the row's tag, along with the
 * adapter that created it.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class CourierViewHolder {

    TextView initialView;
    ImageView photoView;
    TextView nameView;
    LinearLayout container;
    ImageView badgeView;

    final CourierListAdapter adapter;

    CourierViewHolder(CourierListAdapter adapter) {
        this.adapter = adapter;
    }
}
