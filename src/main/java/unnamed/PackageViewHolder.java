/*
 * Caches the icon, name, bill number, date, remark and status views of one package row, along with
 * its adapter.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class PackageViewHolder {

    ImageView iconView;
    TextView nameView;
    TextView numberView;
    TextView dateView;
    TextView remarkView;
    TextView statusView;

    final PackageListAdapter adapter;

    PackageViewHolder(PackageListAdapter adapter) {
        this.adapter = adapter;
    }
}
