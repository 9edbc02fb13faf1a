package com.renlarel.life.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * Text field with a clear icon at its right end. The icon shows while the field has focus and
 * holds text; tapping it empties the field. A field made not editable hides the icon and takes no
 * input.
 */
public class ClearEditText extends EditText {
	private Drawable clearDrawable;
	private boolean editable = true;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// A right drawable set in the layout is the icon; else the platform's delete icon.
		clearDrawable = getCompoundDrawables()[2];
		if (clearDrawable == null) {
			clearDrawable = context.getResources().getDrawable(android.R.drawable.ic_delete);
		}
		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
		setClearIconVisible(false);
	}

	/**
	 * Shows or hides the clear icon, keeping the other compound drawables.
	 */
	public void setClearIconVisible(boolean visible) {
		if (clearDrawable == null) {
			return;
		}
		Drawable[] drawables = getCompoundDrawables();
		setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
	}

	/**
	 * false makes the field read-only: no focus, no cursor, no input and no clear icon.
	 */
	public void setEditable(boolean editable) {
		this.editable = editable;
		setFocusable(editable);
		setFocusableInTouchMode(editable);
		setCursorVisible(editable);
		setLongClickable(editable);
		if (!editable) {
			clearFocus();
			setClearIconVisible(false);
		}
	}

	private boolean isClearIconShown() {
		return clearDrawable != null && getCompoundDrawables()[2] == clearDrawable;
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		setClearIconVisible(editable && focused && length() > 0);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		if (clearDrawable != null) {
			setClearIconVisible(editable && hasFocus() && text.length() > 0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && editable && isClearIconShown()) {
			int iconLeft = getWidth() - getTotalPaddingRight();
			if (event.getX() >= iconLeft && event.getX() <= getWidth() - getPaddingRight()) {
				setText("");
				return true;
			}
		}
		return super.onTouchEvent(event);
	}
}
