/*
 * Ties a label tap to its row: the holder passed in tells the activity which row's label to
 * change.
 */
package unnamed;

import android.view.View;

import com.renlarel.life.activity.contacts.AddMemberContactsActivity;

/**
 * The phone row's label: the phone label list opens for this row.
 */
public class PhonePickClickListener implements View.OnClickListener {
	private final AddMemberContactsActivity activity;
	private final PhoneRowHolder holder;

	public PhonePickClickListener(AddMemberContactsActivity activity, PhoneRowHolder holder) {
		this.activity = activity;
		// The holder is fixed here, so each row needs its own listener.
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		AddMemberContactsActivity.pickPhoneLabel(activity, holder);
	}
}
