/*
 * Re-checks the add-contact form's save button whenever the name text changes.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.renlarel.life.activity.contacts.AddMemberContactsActivity;

/**
 * A change of the contact's name re-checks whether the form can be saved.
 */
public class NameTextWatcher extends AfterTextWatcher {
	private final AddMemberContactsActivity activity;

	public NameTextWatcher(AddMemberContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The edited text is not read; the activity checks the whole form.
		AddMemberContactsActivity.updateSaveButton(activity);
	}
}
