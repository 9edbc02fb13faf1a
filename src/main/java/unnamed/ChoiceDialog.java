/*
 * Shows a two-button choice dialog whose clicks are routed by view id to a DialogCallback. Callers
 * set the message, the button texts, the tip visibility and the listener before showing it. Only
 * onConfirm and onCancel are ever called, never onNeutral. The title view is looked up but never
 * set here.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renlarel.life.R;

/**
 * @描述 选择对话框
 */
public class ChoiceDialog extends Dialog implements View.OnClickListener{
	private TextView titleView;
	private TextView messageView;
	private TextView tipView;
	private Button positiveButton;
	private Button negativeButton;
	/**
	 * This is null until setListener is called, and a click before then throws.
	 */
	private DialogCallback listener;

	/**
	 * Both buttons report to onClick here; the dialog never dismisses itself, so closing it is up
	 * to the callback.
	 */
	public ChoiceDialog(Context context) {
		super(context, R.style.loading_dialog);
		// The layout must contain all five ids looked up below, or the following calls fail on
		// null.
		setContentView(R.layout.confirm_dialog3);
		titleView = (TextView) findViewById(R.id.titleView);
		messageView = (TextView) findViewById(R.id.messageView);
		tipView = (TextView) findViewById(R.id.tipView);
		positiveButton = (Button) findViewById(R.id.positiveButton);
		negativeButton = (Button) findViewById(R.id.negativeButton);
		positiveButton.setOnClickListener(this);
		negativeButton.setOnClickListener(this);
	}

	/**
	 * Takes View.VISIBLE, INVISIBLE or GONE.
	 */
	public void setTipVisibility(int visibility){
		tipView.setVisibility(visibility);
	}
	
	public void setMessage(String message) {
		messageView.setText(message);
	}

	/**
	 * Set this before the dialog is shown: onClick calls the listener without a null check.
	 */
	public void setListener(DialogCallback listener) {
		this.listener = listener;
	}
	
	public void setNegativeText(String negativeText) {
		this.negativeButton.setText(negativeText);
	}
	
	public void setPositiveText(String positiveText) {
		this.positiveButton.setText(positiveText);
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id; other ids do nothing. Every caller labels the positive button 取消
		// and the negative one 确定, so the negative button confirms.
		switch (v.getId()) {
		case R.id.positiveButton:
			// The positive button reports onCancel, and nothing here closes the dialog, so the
			// callback has to dismiss it.
			listener.onCancel();
			break;
		case R.id.negativeButton:
			// The negative button reports onConfirm.
			listener.onConfirm();
			break;
		default:
			break;
		}
	}

}
