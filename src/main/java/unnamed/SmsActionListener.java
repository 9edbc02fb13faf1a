/*
 * Click handler bound to one phone row: the activity and the number are fixed at construction and
 * reused by every tap.
 */
package unnamed;

import android.view.View;

import com.renlarel.life.activity.contacts.MemberContactDetailsActivity;

/** Writes an SMS to the number of a phone row. */
public class SmsActionListener implements View.OnClickListener {

	final MemberContactDetailsActivity activity;
	final String phone;

	public SmsActionListener(MemberContactDetailsActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onClick(View v) {
		// The body is passed empty, so only the recipient is filled in.
		AppUtils.sendSms(activity, phone, "");
	}
}
