package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renlarel.life.R;
import com.renlarel.life.widget.ClearEditText;

/**
 * Text-input dialog with confirm and cancel buttons that report to the given callback; the text is
 * read back with getInput().
 */
public class InputDialog extends Dialog implements View.OnClickListener {
	private TextView titleView;
	private ClearEditText inputView;
	private Button positiveButton;
	private Button negativeButton;
	private DialogCallback listener;

	/**
	 * listener must not be null; both button clicks call it unchecked.
	 */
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
		// Returns the text as typed, untrimmed.
		return inputView.getText().toString();
	}

	/**
	 * set title content
	 */
	public void setTitle(String title) {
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
		// Neither button dismisses the dialog.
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
