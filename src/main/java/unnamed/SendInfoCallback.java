/*
 * Adapts BookingCallback to the branch screen: it names the screen's input dialog and builds the
 * success prompt, handling that prompt's buttons itself.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import com.renlarel.life.R;
import com.renlarel.life.activity.setting.StationInfoDetailActivity1;

/**
 * Reply to expParGateway/createAppoint from the branch's screen: the input dialog closes and
 * promptDialog tells that the booking went through.
 */
public class SendInfoCallback extends BookingCallback implements DialogCallback {
	final StationInfoDetailActivity1 station;

	public SendInfoCallback(StationInfoDetailActivity1 activity, Context context, boolean showProgress) {
		super(activity, context, showProgress);
		this.station = activity;
	}

	@Override
	protected Dialog inputDialog() {
		return StationInfoDetailActivity1.getDialog(station);
	}

	@Override
	protected void showPrompt() {
		// Each success replaces station.promptDialog with a new NoticeDialog that reports back to
		// this callback.
		station.promptDialog = new NoticeDialog(station, R.style.dialog, this);
		station.promptDialog.show();
	}

	@Override
	public void onConfirm() {
		// Confirm and cancel both just close the prompt.
		station.promptDialog.dismiss();
	}

	@Override
	public void onNeutral() {
	}

	@Override
	public void onCancel() {
		station.promptDialog.dismiss();
	}
}
