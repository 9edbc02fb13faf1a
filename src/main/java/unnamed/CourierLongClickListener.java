/*
 * Passes the pressed row's position to the list screen's showDeleteDialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.renlarel.life.activity.setting.ImperialCouriersListActivity;

/**
 * A long press on a courier asks whether to delete it.
 */
public class CourierLongClickListener implements AdapterView.OnItemLongClickListener {
	final ImperialCouriersListActivity activity;

	public CourierLongClickListener(ImperialCouriersListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		activity.showDeleteDialog(position);
		// Returning true consumes the long press, so no ordinary item click follows it.
		return true;
	}
}
