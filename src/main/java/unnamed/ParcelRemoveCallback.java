/*
 * Confirm dialog for removing the parcel at a fixed list index. Confirm closes the dialog and asks
 * the activity to delete that parcel by index, parcel id and task id; cancel only closes it.
 */
package unnamed;

import com.renlarel.life.activity.send.CourierDetailsForDJJActivity;

public class ParcelRemoveCallback implements DialogCallback {
    final CourierDetailsForDJJActivity activity;
    final int index; // 包裹索引

    public ParcelRemoveCallback(CourierDetailsForDJJActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onConfirm() {
        activity.getLoadingDialog().dismiss();
        // The index must still be valid in the parcel list when confirm runs, or get throws
        // IndexOutOfBoundsException.
        activity.deletePackage(index,
                activity.getParcelList().get(index).getId(),
                CourierDetailsForDJJActivity.getTaskId(activity));

    }

    @Override
    public void onNeutral() {
        // do nothing
    }

    @Override
    public void onCancel() {
        activity.getLoadingDialog().dismiss();
    }
}
