/*
 * Popup for the bottom of the screen with two action buttons and a cancel button. Both action
 * buttons share the caller's listener, so it must tell them apart by view id. Cancel dismisses
 * through DismissOnClickListener, and a touch released above the R.id.alert_bottom panel dismisses
 * through DismissOnTouchListener. The constructor only configures the window; the caller still has
 * to show it.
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

import com.renlarel.life.R;

public class BottomPopupWindow extends PopupWindow {
    View contentView;
    private Button firstButton;
    private Button secondButton;
    private Button cancelButton;

	public BottomPopupWindow(Activity activity, View.OnClickListener listener) {
		super(activity);
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.alert_bottom, null);
		firstButton = (Button) contentView.findViewById(R.id.button_first);
		secondButton = (Button) contentView.findViewById(R.id.button_second);
		cancelButton = (Button) contentView.findViewById(R.id.button_cancel);
		cancelButton.setOnClickListener(new DismissOnClickListener(this));
		firstButton.setOnClickListener(listener);
		secondButton.setOnClickListener(listener);
		this.setContentView(contentView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.alert_bottom_animator);
		// Translucent black backdrop behind the panel.
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		contentView.setOnTouchListener(new DismissOnTouchListener(this));
	}
}
