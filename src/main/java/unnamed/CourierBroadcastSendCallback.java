package unnamed;

import com.renlarel.life.activity.send.CourierBroadcastDetailsActivity;

/**
 * Confirm-dialog handler that deletes the shown broadcast, using the user token. Cancel
 * only closes the dialog.
 */
public class CourierBroadcastSendCallback implements DialogCallback {
    final CourierBroadcastDetailsActivity activity;

    public CourierBroadcastSendCallback(CourierBroadcastDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.getConfirmDialog().dismiss();
        activity.deleteBroadcast(activity.getUserToken(), activity.getBroadcastId());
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
