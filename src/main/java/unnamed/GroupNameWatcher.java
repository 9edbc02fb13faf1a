/*
 * Runs on every edit of the group name and switches the save button's colour and its enabled state
 * together. Trimming means a name of only spaces counts as blank, so "  " greys out and disables
 * save.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.renlarel.life.R;
import com.renlarel.life.activity.contacts.EditContactGroupActivity;

/**
 * Save on the group screen is on while the name has text, off (grey) while it is blank.
 */
public class GroupNameWatcher extends AfterTextWatcher {
	private final EditContactGroupActivity activity;

	public GroupNameWatcher(EditContactGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		boolean named = s.toString().trim().length() > 0;
		EditContactGroupActivity.updateRightTextColor(activity, activity.getResources().getColor(
				named ? R.color.save_text_saveable_color : R.color.save_text_color_gray));
		EditContactGroupActivity.updateRightEnabled(activity, named);
	}
}
