package unnamed;

import com.renlarel.life.activity.send.CourierBroadcastDetailsActivity;

/**
 * Confirm-dialog handler for republishing the shown broadcast. The dialog is closed before the
 * request starts.
 */
public class CourierBroadcastConfirmCallback implements DialogCallback {
    final CourierBroadcastDetailsActivity activity;

    public CourierBroadcastConfirmCallback(CourierBroadcastDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.getConfirmDialog().dismiss();
        activity.restartBroadcast(activity.getBroadcastId());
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
