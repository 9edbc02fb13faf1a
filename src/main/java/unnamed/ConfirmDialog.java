/*
 * Shows a yes/no dialog and reports the choice to a DialogCallback. The message, button texts and
 * listener can be set at any time before a click. Only onConfirm and onCancel are ever called;
 * onNeutral never is.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renlarel.life.R;

/**
 * Yes/no question. Either button closes the dialog, then tells the listener: confirm calls
 * onConfirm, cancel calls onCancel. The texts default to a discard-changes question with
 * 确定/取消.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {
	private TextView messageView;
	private Button confirmButton;
	private Button cancelButton;
	private DialogCallback listener;

	public ConfirmDialog(Context context) {
		super(context, R.style.dialog);
		setContentView(R.layout.confirm_dialog);
		messageView = (TextView) findViewById(R.id.confirm_dialog_message);
		confirmButton = (Button) findViewById(R.id.confirm_dialog_confirm);
		cancelButton = (Button) findViewById(R.id.confirm_dialog_cancel);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}

	public void setConfirmText(String text) {
		confirmButton.setText(text);
	}

	public void setCancelText(String text) {
		cancelButton.setText(text);
	}

	/**
	 * Only one listener is kept, so a later call replaces the earlier one. setListener is the same
	 * call under another name.
	 */
	public void setOnConfirmListener(DialogCallback listener) {
		this.listener = listener;
	}

	public void setListener(DialogCallback listener) {
		setOnConfirmListener(listener);
	}

	@Override
	public void onClick(View v) {
		// Dismissing first means the dialog is already closed when the callback runs, so the
		// callback can show another dialog or finish the activity. Without a listener, a click
		// just closes it.
		dismiss();
		if (listener == null) {
			return;
		}
		if (v.getId() == R.id.confirm_dialog_confirm) {
			listener.onConfirm();
		} else if (v.getId() == R.id.confirm_dialog_cancel) {
			listener.onCancel();
		}
	}
}
