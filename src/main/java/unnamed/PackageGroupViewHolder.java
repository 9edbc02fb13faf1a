/*
 * Bundles a group header's title, count and arrow views with the adapter the holder was built for.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the group header views; stored in the group view's tag.
 */
class PackageGroupViewHolder {

    TextView titleView;
    TextView countView;
    ImageView arrowView;

    final PackageListAdapter adapter;

    PackageGroupViewHolder(PackageListAdapter adapter) {
        this.adapter = adapter;
    }
}
