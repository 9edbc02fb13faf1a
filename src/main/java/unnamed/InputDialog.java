/*
 * Dialog with a title, a text field and confirm/cancel buttons that reports clicks in one of two
 * styles, chosen by the constructor. Given a DialogCallback, clicks go to its onConfirm or
 * onCancel and the dialog stays open. Given an OnConfirmListener or IOnConfirmListener, any button
 * dismisses the dialog and confirm passes the entered text on.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renlarel.life.R;
import com.renlarel.life.widget.ClearEditText;

public class InputDialog extends Dialog implements View.OnClickListener {
	private TextView titleView;
	private ClearEditText inputView;
	private Button positiveButton;
	private Button negativeButton;
	private DialogCallback listener;
	private OnConfirmListener onConfirmListener;
	private IOnConfirmListener iOnConfirmListener;

	/**
	 * Gets the entered text when confirm is tapped.
	 */
	public interface OnConfirmListener {
		void ok(String input);
	}

	/**
	 * Gets the dialog and the entered text when confirm is tapped.
	 */
	public interface IOnConfirmListener {
		void onConfirm(InputDialog dialog, String input);
	}

	/**
	 * With these listeners either button closes the dialog; confirm then hands on the text.
	 */
	public InputDialog(Context context, int theme, OnConfirmListener listener) {
		// A null DialogCallback selects the dismiss-then-report path in onClick.
		this(context, theme, (DialogCallback) null);
		this.onConfirmListener = listener;
	}

	public InputDialog(Context context, int theme, IOnConfirmListener listener) {
		this(context, theme, (DialogCallback) null);
		this.iOnConfirmListener = listener;
	}

	public InputDialog(Context context, int theme, DialogCallback listener) {
		super(context, theme);
		setContentView(R.layout.input_dialog);
		titleView = (TextView) findViewById(R.id.titleView);
		inputView = (ClearEditText) findViewById(R.id.inputView);
		positiveButton = (Button) findViewById(R.id.positiveButton);
		negativeButton = (Button) findViewById(R.id.negativeButton);
		positiveButton.setOnClickListener(this);
		negativeButton.setOnClickListener(this);
		this.listener = listener;
	}

	/**
	 * get input content
	 */
	public String getInput() {
		return inputView.getText().toString();
	}

	/**
	 * set title content
	 */
	public void setTitle(String title) {
		// This String overload sets the layout's titleView, not the window title used by
		// Dialog.setTitle(CharSequence).
		titleView.setText(title);
	}

	/**
	 * set input defalt content
	 */
	public void setInput(String input) {
		inputView.setText(input);
	}

	@Override
	public void onClick(View v) {
		if (listener == null) {
			// The dialog is dismissed before reporting; the text is read afterwards and still
			// returns what was typed. Cancel reports nothing on this path.
			dismiss();
			if (v.getId() == R.id.positiveButton && onConfirmListener != null) {
				onConfirmListener.ok(getInput());
			} else if (v.getId() == R.id.positiveButton && iOnConfirmListener != null) {
				iOnConfirmListener.onConfirm(this, getInput());
			}
			return;
		}
		// On this path the callback decides whether to dismiss.
		switch (v.getId()) {
		case R.id.positiveButton:
			listener.onConfirm();
			break;
		case R.id.negativeButton:
			listener.onCancel();
			break;
		default:
			break;
		}

	}

}
