/*
 * Carries a phone string. When run on any thread, it posts a ContactSelectUiTask to the activity's
 * UI thread, which queries contacts and refreshes the list.
 */
package unnamed;

import com.renlarel.life.activity.PhoneContactsAddressListactivity;

public class ContactSelectTask implements Runnable {
	
	final PhoneContactsAddressListactivity activity;

	final String phone;

	public ContactSelectTask(PhoneContactsAddressListactivity activity, String phone) {
		super();
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new ContactSelectUiTask(this));
	}
}
