/*
 * Caches the logo, name, address, distance, badge and call-button views of one SiteListAdapter
 * row, plus that adapter.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class SiteViewHolder {

    public ImageView logoView;
    public TextView nameView;
    public TextView addressView;
    public TextView distanceView;
    public ImageView badgeView;
    public Button callButton;

    final SiteListAdapter adapter;

    SiteViewHolder(SiteListAdapter adapter) {
        this.adapter = adapter;
    }

}
