/*
 * Wires a title, one input and two buttons from select_dialog; callers set the title, text and
 * label, then show it and read the result in the listener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renlarel.life.R;

/**
 * Dialog with one name field, used to add or rename a label or a group. Confirm closes it and
 * hands it to the listener, which reads the typed name (and the label being renamed); cancel only
 * closes it.
 */
public class SelectDialog extends Dialog implements View.OnClickListener {

	/** Told when the user confirms the typed name. */
	public interface OnConfirmListener {
		void onConfirm(SelectDialog dialog);
	}

	private TextView titleView;
	private EditText inputEdit;
	/**
	 * Stays set between shows, so a reused dialog needs setLabel(null) before adding.
	 */
	private ContactLabel label;
	private OnConfirmListener listener;

	public SelectDialog(Context context) {
		super(context, R.style.dialog);
		setContentView(R.layout.select_dialog);
		titleView = (TextView) findViewById(R.id.select_dialog_title);
		inputEdit = (EditText) findViewById(R.id.select_dialog_input);
		((Button) findViewById(R.id.select_dialog_confirm)).setOnClickListener(this);
		((Button) findViewById(R.id.select_dialog_cancel)).setOnClickListener(this);
	}

	public void setTitleText(String title) {
		titleView.setText(title);
	}

	/** The label being renamed; null when adding. */
	public void setLabel(ContactLabel label) {
		this.label = label;
	}

	public ContactLabel getLabel() {
		return label;
	}

	public void setInputText(String text) {
		inputEdit.setText(text);
		// The cursor goes to the end of the preset text.
		inputEdit.setSelection(inputEdit.length());
	}

	public String getInputText() {
		// Leading and trailing spaces are dropped, so "  Work " reads as "Work".
		return inputEdit.getText().toString().trim();
	}

	public void setOnConfirmListener(OnConfirmListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// Dismissing first still leaves the input readable, since the listener reads from this
		// same dialog object.
		dismiss();
		if (v.getId() == R.id.select_dialog_confirm && listener != null) {
			listener.onConfirm(this);
		}
	}
}
