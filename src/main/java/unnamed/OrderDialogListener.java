/*
 * Books the branch. Confirming fills the activity's send info from its company and from the
 * dialog's text, then asks for an appointment; cancelling only closes the dialog.
 */
package unnamed;

import com.renlarel.life.activity.setting.StationInfoDetailActivity1;

/**
 * 您是否预约…? on the branch's screen: confirming books the branch with the entered contact.
 */
public class OrderDialogListener implements DialogCallback {
	final StationInfoDetailActivity1 activity;

	public OrderDialogListener(StationInfoDetailActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		LocationInfo sendInfo = StationInfoDetailActivity1.getSendInfo(activity);
		Company comp = StationInfoDetailActivity1.getCompModel(activity);
		sendInfo.setTargetId(String.valueOf(comp.getCompId()));
		sendInfo.setName(comp.getCompName());
		sendInfo.setPhone(comp.getPhone());
		// The typed text is stored as the address. Unlike cancel, confirm leaves the dialog open
		// here.
		sendInfo.setAddress(StationInfoDetailActivity1.getDialog(activity).getInput());
		StationInfoDetailActivity1.createAppointment(activity, sendInfo);
	}

	@Override
	public void onNeutral() {
	}

	@Override
	public void onCancel() {
		StationInfoDetailActivity1.getDialog(activity).dismiss();
	}
}
