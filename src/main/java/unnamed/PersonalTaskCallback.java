/*
 * Reuses BookingCallback for a booking made from the courier detail, supplying that screen's input
 * dialog and its prompt.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import com.renlarel.life.activity.setting.ImperialCourierInfoDetailActivity;

/** Reply to broadcast/createTask/personal from the courier detail. */
public class PersonalTaskCallback extends BookingCallback {
	final ImperialCourierInfoDetailActivity detail;

	public PersonalTaskCallback(ImperialCourierInfoDetailActivity activity, Context context, boolean showProgress) {
		super(activity, context, showProgress);
		this.detail = activity;
	}

	@Override
	protected Dialog inputDialog() {
		return detail.dialog;
	}

	@Override
	protected void showPrompt() {
		// A new prompt is built each time and stored on the detail, replacing any earlier
		// reference.
		detail.promptDialog = new PromptDialog(detail);
		detail.promptDialog.show();
	}
}
