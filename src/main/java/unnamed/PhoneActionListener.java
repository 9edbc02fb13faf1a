/*
 * Binds one phone number to a click and hands it to AppUtils.callPhone, with the details screen as
 * context.
 */
package unnamed;

import android.view.View;

import com.renlarel.life.activity.contacts.MemberContactDetailsActivity;

/** Calls the number of a phone row. */
public class PhoneActionListener implements View.OnClickListener {

	final MemberContactDetailsActivity activity;
	final String phone;

	public PhoneActionListener(MemberContactDetailsActivity activity, String phone) {
		this.activity = activity;
		// Fixed at construction, so each row needs its own listener.
		this.phone = phone;
	}

	@Override
	public void onClick(View v) {
		AppUtils.callPhone(activity, phone);
	}
}
