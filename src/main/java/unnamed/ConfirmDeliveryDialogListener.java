/*
 * Confirm handler for the delivery-done notice. It reaches the details screen through its owning
 * callback, dismisses the stored notice, broadcasts the list-update action and finishes the
 * screen; neutral and cancel do nothing.
 */
package unnamed;

import android.content.Intent;

import com.renlarel.life.activity.send.CourierDetailsForDJJActivity;

class ConfirmDeliveryDialogListener implements DialogCallback {
	final ConfirmDeliveryCallback owner;

	ConfirmDeliveryDialogListener(ConfirmDeliveryCallback callback) {
		owner = callback;
	}

	@Override
	public void onConfirm() {
		CourierDetailsForDJJActivity.getTaskInfo(owner.activity).dismiss();
		owner.activity
				.sendBroadcast(new Intent("call.courier.list.update"));
		owner.activity.finish();
	}

	@Override
	public void onNeutral() {
	}

	@Override
	public void onCancel() {
	}
}
