/*
 * Caches the photo, name, title, order count, distance, price, unit and booking button views of
 * one ShopListAdapter row, plus the adapter itself.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class ShopViewHolder {

    public ImageView photoView;
    public TextView nameView;
    public TextView titleView;
    public TextView orderCountView;
    public TextView distanceView;
    public TextView priceView;
    public Button bookButton;
    public TextView distanceUnitView;

    final ShopListAdapter adapter;

    ShopViewHolder(ShopListAdapter adapter) {
        this.adapter = adapter;
    }
}
