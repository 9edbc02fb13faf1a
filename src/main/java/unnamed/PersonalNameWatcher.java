package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.renlarel.life.R;
import com.renlarel.life.activity.contacts.EditPersonalDataActivity;

/** Save is enabled only with a non-empty name and a chosen address. */
public class PersonalNameWatcher implements TextWatcher {

	final EditPersonalDataActivity activity;

	public PersonalNameWatcher(EditPersonalDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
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
