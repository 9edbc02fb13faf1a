/*
 * Caches one LetterIndexAdapter row's header and name text views.
 */
package unnamed;

import android.widget.TextView;

final class LetterIndexViewHolder {

    TextView headerView;
    TextView nameView;

}
