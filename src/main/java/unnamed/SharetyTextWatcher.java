package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.renlarel.life.R;
import com.renlarel.life.activity.send.InputNoteActivity;

/**
 * Greys the note screen's "完成" while the note is empty, since an empty note is not returned.
 */
public class SharetyTextWatcher implements TextWatcher {
	final InputNoteActivity activity;

	public SharetyTextWatcher(InputNoteActivity activity) {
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
		if (InputNoteActivity.getNoteEditText(activity).getText().length() == 0) {
			InputNoteActivity.setFuncColor(activity,
					InputNoteActivity.getNoteContext(activity).getResources().getColor(R.color.btn_gray));
		} else {
			InputNoteActivity.changeFuncColor(activity,
					InputNoteActivity.getNoteContext(activity).getResources().getColor(R.color.btn_yellow));
		}
	}
}
