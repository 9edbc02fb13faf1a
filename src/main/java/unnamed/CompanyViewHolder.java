package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the header, name and logo views of one company row.
 */
final class CompanyViewHolder {

    TextView headerView;
    TextView nameView;
    ImageView logoView;

}
