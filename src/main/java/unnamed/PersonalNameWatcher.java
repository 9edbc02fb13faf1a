/*
 * Recomputes the save button on every name edit from two inputs: the typed name and the activity's
 * address id.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.renlarel.life.R;
import com.renlarel.life.activity.contacts.EditPersonalDataActivity;

/** Save is enabled only with a non-empty name and a chosen address. */
public class PersonalNameWatcher extends AfterTextWatcher {

	final EditPersonalDataActivity activity;

	public PersonalNameWatcher(EditPersonalDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Example: a filled name with an empty address id still gives gray and disabled, so the
		// address must be chosen first.
		if (TextUtils.isEmpty(s) || TextUtils.isEmpty(EditPersonalDataActivity.getAddressId(activity))) {
			EditPersonalDataActivity.applyRightTextColor(activity,
					activity.getResources().getColor(R.color.save_text_color_gray));
			EditPersonalDataActivity.applyRightEnabled(activity, false);
		} else {
			EditPersonalDataActivity.updateRightTextColor(activity,
					activity.getResources().getColor(R.color.save_text_saveable_color));
			EditPersonalDataActivity.updateRightEnabled(activity, true);
		}
	}
}
