/*
 * Handles the answer to the cancel-broadcast confirm dialog. Confirm and cancel both dismiss the
 * activity's dialog; confirm then cancels the broadcast whose id the activity holds at that
 * moment.
 */
package unnamed;

import com.renlarel.life.activity.send.CourierBroadcastDetailsActivity;

/**
 * Confirm-dialog handler for taking the shown broadcast back (取消发布).
 */
public class CancelBroadcastCallback implements DialogCallback {
	final CourierBroadcastDetailsActivity activity;

	public CancelBroadcastCallback(CourierBroadcastDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.getConfirmDialog().dismiss();
		activity.cancelBroadcast(activity.getBroadcastId());
	}

	@Override
	public void onNeutral() {
		// do nothing
	}

	@Override
	public void onCancel() {
		activity.getConfirmDialog().dismiss();
	}
}
