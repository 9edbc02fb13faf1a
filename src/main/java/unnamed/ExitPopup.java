/*
 * The constructor builds the popup's view from the popup_exit layout, wires the caller's listener
 * to confirm and a dismiss to cancel, and sizes it to the full width. setTitle changes the title
 * text afterwards. Confirm does not dismiss the popup here, so the caller's listener decides what
 * happens then, and the caller must show the popup itself.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renlarel.life.R;

/**
 * Bottom popup asking to confirm leaving: a title, a confirm button with the given listener and a
 * cancel button that only dismisses.
 */
public class ExitPopup extends PopupWindow {
	private final TextView titleView;

	public ExitPopup(Activity activity, View.OnClickListener listener) {
		super(activity);
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, because the popup window supplies the container once
		// setContentView is called.
		View contentView = inflater.inflate(R.layout.popup_exit, null);
		titleView = (TextView) contentView.findViewById(R.id.popup_exit_title);
		Button confirmButton = (Button) contentView.findViewById(R.id.popup_exit_confirm);
		Button cancelButton = (Button) contentView.findViewById(R.id.popup_exit_cancel);
		confirmButton.setOnClickListener(listener);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable so the buttons and the back key reach the popup rather than the activity
		// underneath.
		setFocusable(true);
		// PopupWindow needs a background drawable before outside touches and the back key can
		// dismiss it; the colour is a translucent black.
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}
}
