/*
 * A ready-built dialog: the constructor applies the dialog style and layout and wires its single
 * button, so callers only show() it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.renlarel.life.R;

/**
 * 预约成功: tells that the booking was sent; its button closes it.
 */
public class PromptDialog extends Dialog implements View.OnClickListener {

	public PromptDialog(Context context) {
		super(context, R.style.dialog);
		setContentView(R.layout.alert_dialog_appoint_success);
		findViewById(R.id.appoint_success_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any click on the button closes it.
		dismiss();
	}
}
