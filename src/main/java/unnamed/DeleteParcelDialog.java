/*
 * Inflates dialog_send_info and routes its two buttons to one DialogCallback; this dialog never
 * calls onNeutral.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.renlarel.life.R;

/**
 * The "delete this parcel?" dialog of the task screens: 删除 calls onConfirm, 取消 onCancel; the
 * callback closes the dialog.
 */
public class DeleteParcelDialog extends Dialog implements View.OnClickListener {
	private final DialogCallback callback;

	public DeleteParcelDialog(Context context, int theme, DialogCallback callback) {
		super(context, theme);
		this.callback = callback;
		// The content must be set before findViewById, or the buttons would not be found.
		setContentView(R.layout.dialog_send_info);
		findViewById(R.id.send_info_confirm).setOnClickListener(this);
		findViewById(R.id.send_info_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.send_info_confirm) {
			callback.onConfirm();
		} else {
			callback.onCancel();
		}
	}
}
