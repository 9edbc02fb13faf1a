package com.renlarel.life.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import unnamed.ValueSelectListener;

/**
 * ScrollView that reports its vertical scroll position to a listener on every scroll change.
 */
public class MyScrollView extends ScrollView {
	private ValueSelectListener valueSelectListener;

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setValueSelectListener(ValueSelectListener valueSelectListener) {
		this.valueSelectListener = valueSelectListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (valueSelectListener != null) {
			valueSelectListener.onValueSelected(t);
		}
	}
}
