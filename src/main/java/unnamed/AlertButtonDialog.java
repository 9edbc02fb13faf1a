/*
 * Builds and immediately shows an AlertDialog whose window uses a custom layout, then lets callers
 * label and wire its left and right buttons. setFirstButton and setSecondButton forward to those
 * two setters, and dismiss closes the dialog. Each setter calls setVisibility(VISIBLE), which
 * reveals its button whatever the layout's default.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.renlarel.life.R;

public class AlertButtonDialog {
	Context context;
	AlertDialog dialog;
	private Button leftButton;
	private Button rightButton;
	private TextView titleView;
	private TextView messageView;
	private TextView hintView;
	private Button centerButton;

	public AlertButtonDialog(Context context) {
		this.context = context;
		this.dialog = new AlertDialog.Builder(context).create();
		// The dialog is shown before its window content is set, so the custom layout replaces the
		// content AlertDialog installs on first show instead of being overwritten by it.
		this.dialog.show();
		Window window = this.dialog.getWindow();
		window.setContentView(R.layout.layout_alert_button);
		leftButton = (Button) window.findViewById(R.id.leftButton);
		rightButton = (Button) window.findViewById(R.id.rightButton);
		centerButton = (Button) window.findViewById(R.id.button_center);
		titleView = (TextView) window.findViewById(R.id.alert_title);
		messageView = (TextView) window.findViewById(R.id.alert_message);
		hintView = (TextView) window.findViewById(R.id.hintView);
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public void setLeftButton(String hint, View.OnClickListener listener) {
		// A null or empty label keeps the layout's own text, but the listener and visibility are
		// still applied.
		if (!TextUtils.isEmpty(hint)) {
			leftButton.setText(hint);
		}
		leftButton.setOnClickListener(listener);
		leftButton.setVisibility(View.VISIBLE);
	}
	
	public void setRightButton(String hint,View.OnClickListener listener){
		if (!TextUtils.isEmpty(hint)) {
			rightButton.setText(hint);
		}
		rightButton.setOnClickListener(listener);
		rightButton.setVisibility(View.VISIBLE);
	}
	/** The first (left) button: its label and listener. */
	public void setFirstButton(String hint, View.OnClickListener listener) {
		setLeftButton(hint, listener);
	}

	/** The second (right) button: its label and listener. */
	public void setSecondButton(String hint, View.OnClickListener listener) {
		setRightButton(hint, listener);
	}
}
