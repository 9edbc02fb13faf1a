/*
 * Base for screens that run five init hooks in a fixed order and bind a title bar found by trying
 * lists of known view ids. Because setContentView(int) calls initBase, a subclass that sets its
 * layout in initView has its title-bar controls wired to onClick before initData runs. The many
 * setters and context getters are aliases that funnel into a few core methods. Each core method
 * does nothing when the layout lacks the control. The static launch helpers add a right-to-left
 * slide to every start.
 */
package com.renlarel.life.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlarel.life.R;

/**
 * Base of the app's screens: runs the init hooks in order, makes the screen the click listener
 * of the title-bar controls that its layout has, and keeps the title bar's state.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

	/**
	 * Every title-bar id that gets this activity as click listener; ids the layout lacks are
	 * skipped, and a subclass sees the click in its onClick.
	 */
	private static final int[] CLICK_IDS = {R.id.header_back, R.id.bar_left_btn, R.id.title_bar_back,
			R.id.left_imageView, R.id.header_text, R.id.iv_head_back, R.id.back_imageBtn, R.id.back_text,
			R.id.save_text, R.id.back_btn, R.id.right_textview, R.id.btn_topbar_left, R.id.btn_topbar_right,
			R.id.iv_head_func, R.id.title_bar_right_button, R.id.top_right_into_btn, R.id.iv_finish,
			R.id.bar_right_btn, R.id.header_btn_left, R.id.header_btn_right, R.id.bt_right,
			R.id.activity_titlebar_layout_back, R.id.btn_title_left};
	/**
	 * first() tries these in order, so when a layout has two of them only the earlier one becomes
	 * leftView.
	 */
	private static final int[] LEFT_IDS = {R.id.header_back, R.id.bar_left_btn, R.id.title_bar_back,
			R.id.left_imageView, R.id.iv_head_back, R.id.back_imageBtn, R.id.back_text, R.id.back_btn,
			R.id.btn_topbar_left, R.id.iv_finish, R.id.header_btn_left, R.id.activity_titlebar_layout_back,
			R.id.btn_title_left};
	/**
	 * Same first-match rule for rightView; header_text counts as a right control here, not as the
	 * title.
	 */
	private static final int[] RIGHT_IDS = {R.id.header_text, R.id.save_text, R.id.right_textview,
			R.id.btn_topbar_right, R.id.iv_head_func, R.id.title_bar_right_button, R.id.top_right_into_btn,
			R.id.bar_right_btn, R.id.header_btn_right, R.id.bt_right};

	/**
	 * Set to this in onCreate before any hook runs, so hooks and every get...Context alias can use
	 * it; it is null until onCreate.
	 */
	public Context context;
	/**
	 * Kept so that a title set before the layout exists is applied once initBase finds title_text.
	 */
	private CharSequence title;
	private TextView titleView;
	private View leftView;
	private View rightView;
	/**
	 * The view that setRightVisibility shows or hides: the title_bar_right group if present, else
	 * rightView, else null.
	 */
	private View rightArea;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Subclass order: parameters, then views, then data; subclasses that call setContentView
		// in initView have the title bar bound before initData sets titles or reads views.
		initParams();
		initView();
		initViews();
		initData();
		setupData();
	}

	protected void initParams() {
	}

	protected void initView() {
	}

	protected void initViews() {
	}

	protected void initData() {
	}

	protected void setupData() {
	}

	/**
	 * Empty default; subclasses call super.onClick and then test the id of the clicked view
	 * themselves.
	 */
	@Override
	public void onClick(View v) {
	}

	@Override
	public void setContentView(int layoutResID) {
		// Only this int overload is overridden, so a layout given as a View would not bind the
		// title bar.
		super.setContentView(layoutResID);
		initBase();
	}

	/**
	 * Binds the title bar of the current layout; the title set before the layout stays.
	 */
	public void initBase() {
		// Rebinding on a later setContentView just replaces the listener; controls missing from
		// the new layout are simply skipped.
		for (int id : CLICK_IDS) {
			View view = findViewById(id);
			if (view != null) {
				view.setOnClickListener(this);
			}
		}
		leftView = first(LEFT_IDS);
		rightView = first(RIGHT_IDS);
		View area = findViewById(R.id.title_bar_right);
		// Layouts without a right group fall back to the right control itself, so the visibility
		// setters still act.
		rightArea = area != null ? area : rightView;
		// The cast requires title_text to be a TextView wherever a layout defines it.
		titleView = (TextView) findViewById(R.id.title_text);
		// Reapplies a title set before this layout was loaded; without it that title would be
		// lost.
		if (title != null) {
			setTitle(title);
		}
	}

	public void initCommon() {
		initBase();
	}

	/**
	 * Returns the first id of the list that the current layout contains, or null when it has none.
	 */
	private View first(int[] ids) {
		for (int id : ids) {
			View view = findViewById(id);
			if (view != null) {
				return view;
			}
		}
		return null;
	}

	@Override
	public void setTitle(CharSequence title) {
		// The title is stored even with no title view, so initBase can apply it later.
		this.title = title;
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	/**
	 * The cast selects the CharSequence overload; without it this call would resolve to itself and
	 * recurse until the stack overflows.
	 */
	public void setTitle(String title) {
		setTitle((CharSequence) title);
	}

	/**
	 * Only hides title_bar; the bound left, right and title views keep their references.
	 */
	public void hideTitleBar() {
		View bar = findViewById(R.id.title_bar);
		if (bar != null) {
			bar.setVisibility(View.GONE);
		}
	}

	public void setRightText(String text) {
		// Button extends TextView, so a Button right control also takes the text; an ImageView
		// control ignores it.
		if (rightView instanceof TextView) {
			((TextView) rightView).setText(text);
		}
	}

	public void setRightButtonText(String text) {
		setRightText(text);
	}

	public void setHeaderRightText(String text) {
		setRightText(text);
	}

	public void setRightBtnText(String text) {
		setRightText(text);
	}

	public void setFuncText(String text) {
		setRightText(text);
	}

	/**
	 * The right area: the title_bar_right group where the layout has one, else the right view.
	 */
	public void setRightVisibility(int visibility) {
		// May hide the whole right group, whereas setRightTextVisibility affects only the single
		// right control.
		if (rightArea != null) {
			rightArea.setVisibility(visibility);
		}
	}

	public void setRightButtonVisibility(int visibility) {
		setRightVisibility(visibility);
	}

	public void setHeaderRightVisibility(int visibility) {
		setRightVisibility(visibility);
	}

	public void setRightBtnVisibility(int visibility) {
		setRightVisibility(visibility);
	}

	public void setRightLayoutVisibility(int visibility) {
		setRightVisibility(visibility);
	}

	public void setFuncLayoutVisibility(int visibility) {
		setRightVisibility(visibility);
	}

	/**
	 * Acts on the single right control only, leaving any title_bar_right group as it is.
	 */
	public void setRightTextVisibility(int visibility) {
		if (rightView != null) {
			rightView.setVisibility(visibility);
		}
	}

	public void setHeaderTextVisibility(int visibility) {
		setRightTextVisibility(visibility);
	}

	public void setRightTvVisibility(int visibility) {
		setRightTextVisibility(visibility);
	}

	public void setFuncViewVisibility(int visibility) {
		setRightTextVisibility(visibility);
	}

	public void setRightTextColor(int color) {
		if (rightView instanceof TextView) {
			((TextView) rightView).setTextColor(color);
		}
	}

	public void setRightButtonTextColor(int color) {
		setRightTextColor(color);
	}

	public void setFuncTextColor(int color) {
		setRightTextColor(color);
	}

	public void setRightEnabled(boolean enabled) {
		if (rightView != null) {
			rightView.setEnabled(enabled);
		}
	}

	public void setRightButtonEnabled(boolean enabled) {
		setRightEnabled(enabled);
	}

	public void setHeaderEnabled(boolean enabled) {
		setRightEnabled(enabled);
	}

	/**
	 * 0 removes the image.
	 */
	public void setRightButtonImage(int resId) {
		// ImageView is checked first, so an ImageButton gets its image set; a Button gets a
		// background instead; any other view is left unchanged.
		if (rightView instanceof ImageView) {
			((ImageView) rightView).setImageResource(resId);
		} else if (rightView instanceof Button) {
			((Button) rightView).setBackgroundResource(resId);
		}
	}

	public void setLeftText(CharSequence text) {
		if (leftView instanceof TextView) {
			((TextView) leftView).setText(text);
		}
	}

	public void setLeftVisibility(int visibility) {
		if (leftView != null) {
			leftView.setVisibility(visibility);
		}
	}

	/**
	 * Shows or hides only the title text; the rest of the bar is untouched.
	 */
	public void setCenterVisibility(int visibility) {
		if (titleView != null) {
			titleView.setVisibility(visibility);
		}
	}

	/**
	 * overridePendingTransition must follow startActivity to apply to that transition; the new
	 * screen slides in from the right and the current one out to the left.
	 */
	public static void launchActivity(Activity activity, Intent intent) {
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	public static void openActivity(Activity activity, Intent intent) {
		launchActivity(activity, intent);
	}

	public static void startActivityAnim(Activity activity, Intent intent) {
		launchActivity(activity, intent);
	}

	/**
	 * Same slide as launchActivity; the result comes back to the activity's onActivityResult with
	 * requestCode.
	 */
	public static void launchActivityForResult(Activity activity, Intent intent, int requestCode) {
		activity.startActivityForResult(intent, requestCode);
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	public static void openActivityForResult(Activity activity, Intent intent, int requestCode) {
		launchActivityForResult(activity, intent, requestCode);
	}

	public static void launchForResult(Activity activity, Intent intent, int requestCode) {
		launchActivityForResult(activity, intent, requestCode);
	}

	public static void startForResult(Activity activity, Intent intent, int requestCode) {
		launchActivityForResult(activity, intent, requestCode);
	}

	public static void startActivityForResultAnim(Activity activity, Intent intent, int requestCode) {
		launchActivityForResult(activity, intent, requestCode);
	}

	public static void startActivityForResultWithAnim(Activity activity, Intent intent, int requestCode) {
		launchActivityForResult(activity, intent, requestCode);
	}

	/**
	 * Like every alias below, returns the activity itself once onCreate has run.
	 */
	public Context getAppContext() {
		return context;
	}

	public Context getActivityContext() {
		return context;
	}

	public Context getCurrentContext() {
		return context;
	}

	public Context getDialogContext() {
		return context;
	}

	public Context getHostContext() {
		return context;
	}

	public Context getListContext() {
		return context;
	}

	public Context getOwnerContext() {
		return context;
	}

	public Context getPanelContext() {
		return context;
	}

	public Context getSummaryContext() {
		return context;
	}

	public Context getTaskContext() {
		return context;
	}

	public Context getViewContext() {
		return context;
	}

	public Context getWindowContext() {
		return context;
	}

	// Right and left setters under the names the contact-edit screens use.
	public void setDoneEnabled(int color) {
		setRightTextColor(color);
	}

	/**
	 * Clickable maps to enabled, so a disabled right control stops taking clicks.
	 */
	public void setRightButtonClickable(boolean clickable) {
		setRightEnabled(clickable);
	}

	public void setLeftButtonVisibility(int visibility) {
		setLeftVisibility(visibility);
	}
}
