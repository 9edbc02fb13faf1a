package com.renlarel.life.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Countdown text "HH:mm:ss" for a task. It is given the task's start (epoch milliseconds, the
 * server's createTime) and counts down the three hours a task stays open from then, as the
 * broadcast countdown does; past the end it shows 00:00:00.
 */
public class CustomTimer extends CustomDigitalClock {
	public static final long WINDOW = 3 * 3600 * 1000L;

	public CustomTimer(Context context) {
		super(context);
	}

	public CustomTimer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomTimer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setTime(long startTime) {
		startCountdown(startTime);
	}

	public void startCountdown(long startTime) {
		setEndTime(startTime + WINDOW);
	}
}
