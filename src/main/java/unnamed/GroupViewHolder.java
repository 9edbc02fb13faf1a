/*
 * Lets GroupAdapter skip the findViewById calls when it reuses a row.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * The views of one group-picker row, kept in the row's tag.
 */
public class GroupViewHolder {
	public TextView nameView;
	public CheckBox checkBox;
}
