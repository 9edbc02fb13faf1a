/*
 * Answers the long-press delete prompt on the task details screen. Confirm closes the prompt and
 * asks the screen to delete the parcel at the stored position, passing that parcel's province
 * value and the task id; cancel only closes the prompt.
 */
package unnamed;

import com.renlarel.life.activity.send.CourierDetailsForOtherActivity;

/**
 * 删除包裹
 *
 */
public class DeleteParcelDialogListener implements DialogCallback {
	CourierDetailsForOtherActivity activity;
	int position;

	public DeleteParcelDialogListener(CourierDetailsForOtherActivity activity,
			int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onConfirm() {
		CourierDetailsForOtherActivity.getLongClickDialog(activity).dismiss();
		// TaskDetailCallback stores each parcel's id in province, so this is the parcel id sent
		// for deletion.
		CourierDetailsForOtherActivity.callDeleteParcel(activity, this.position,
				((AddressInfo) CourierDetailsForOtherActivity.getDataList(activity).get(position)).getProvince(),
				CourierDetailsForOtherActivity.getTaskId(activity));
	}

	@Override
	public void onNeutral() {

	}

	@Override
	public void onCancel() {
		CourierDetailsForOtherActivity.getLongClickDialog(activity).dismiss();
	}

}
