/*
 * Holds one SelectAddrAdapter row's name TextView, stored as the row view's tag for reuse.
 */
package unnamed;

import android.widget.TextView;

import com.renlarel.life.activity.SelectAddrListActivity;

public final class AddrViewHolder {

	final SelectAddrListActivity activity;

	AddrViewHolder(SelectAddrListActivity activity) {
		this.activity = activity;
	}

	public TextView nameView;
}
