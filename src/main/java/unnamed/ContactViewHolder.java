/*
 * Caches one PhoneContactsAdapter row's name TextView, stored as the row view's tag for reuse.
 */
package unnamed;

import android.widget.TextView;

import com.renlarel.life.activity.PhoneContactsAddressListactivity;

public final class ContactViewHolder {

	final PhoneContactsAddressListactivity activity;

	public TextView nameView;

	ContactViewHolder(PhoneContactsAddressListactivity activity) {
		this.activity = activity;
	}
}
