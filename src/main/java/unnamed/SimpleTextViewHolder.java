/*
 * Caches the title and subtitle views of one SimpleTextAdapter row, along with its adapter.
 */
package unnamed;

import android.widget.TextView;

class SimpleTextViewHolder {

    TextView titleView;
    TextView subtitleView;

    final SimpleTextAdapter adapter;

    SimpleTextViewHolder(SimpleTextAdapter adapter) {
        this.adapter = adapter;
    }
}
