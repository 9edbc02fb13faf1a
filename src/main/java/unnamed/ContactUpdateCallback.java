/*
 * Adds no behaviour of its own: an updateContactInfo reply is handled exactly as
 * ContactAddCallback handles an add reply, with the same activity, context and progress flag.
 */
package unnamed;

import android.content.Context;

import com.renlarel.life.activity.contacts.AddMemberContactsActivity;

/**
 * updateContactInfo reply: as after adding, and the details screen that opened the form reloads
 * on result 1.
 */
public class ContactUpdateCallback extends ContactAddCallback {

	public ContactUpdateCallback(AddMemberContactsActivity activity, Context context, boolean showProgress) {
		super(activity, context, showProgress);
	}
}
