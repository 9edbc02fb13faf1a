/*
 * Dialog with a title, message and one confirm button whose click goes to the DialogCallback.
 * setTitle writes into the layout's title view.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renlarel.life.R;

/**
 * Notice with a title (温馨提示 unless set), a message (创建任务成功 unless set) and one 确定
 * button that calls the listener's onConfirm; the listener closes the dialog. Back does not close
 * it.
 */
public class NoticeDialog extends Dialog implements View.OnClickListener {
	private TextView titleView;
	private TextView messageView;
	/**
	 * May be null; then the confirm click does nothing and, as the dialog is not cancelable, it
	 * cannot be closed.
	 */
	private DialogCallback listener;

	public NoticeDialog(Context context, int theme, DialogCallback listener) {
		super(context, theme);
		this.listener = listener;
		setContentView(R.layout.confirm_dialog2);
		titleView = (TextView) findViewById(R.id.confirm_dialog2_title);
		messageView = (TextView) findViewById(R.id.confirm_dialog2_message);
		Button confirmButton = (Button) findViewById(R.id.confirm_dialog2_confirm);
		confirmButton.setOnClickListener(this);
		// The confirm button is the only way out.
		setCancelable(false);
	}

	@Override
	public void setTitle(CharSequence title) {
		// titleView is null until the constructor has found it, so an earlier call is ignored.
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	/**
	 * Only valid after construction; no null check.
	 */
	public void setMessage(String message) {
		messageView.setText(message);
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			// The dialog does not dismiss itself; onConfirm must do it.
			listener.onConfirm();
		}
	}
}
