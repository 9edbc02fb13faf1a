/*
 * Caches one NameIndexAdapter row's header and name text views.
 */
package unnamed;

import android.widget.TextView;

final class NameIndexViewHolder {

    TextView headerView;
    TextView nameView;

}
