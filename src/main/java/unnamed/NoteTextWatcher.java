/*
 * Switches the note screen's "完成" colour on each text change, gray when empty and yellow
 * otherwise.
 */
package unnamed;

import android.text.Editable;

import com.renlarel.life.R;
import com.renlarel.life.activity.send.InputNoteActivity;

/**
 * Greys the note screen's "完成" while the note is empty, since an empty note is not returned.
 */
public class NoteTextWatcher extends AfterTextWatcher {
	final InputNoteActivity activity;

	public NoteTextWatcher(InputNoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Reads the note field itself rather than the Editable passed in.
		if (InputNoteActivity.getNoteEditText(activity).getText().length() == 0) {
			// Empty note: gray via setFuncColor; the other case uses changeFuncColor.
			InputNoteActivity.setFuncColor(activity,
					InputNoteActivity.getNoteContext(activity).getResources().getColor(R.color.btn_gray));
		} else {
			InputNoteActivity.changeFuncColor(activity,
					InputNoteActivity.getNoteContext(activity).getResources().getColor(R.color.btn_yellow));
		}
	}
}
