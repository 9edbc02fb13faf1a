package com.renlarel.life.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Countdown text "HH:mm:ss" for a task. It is given the task's start (epoch milliseconds, the
 * server's createTime) and counts down the three hours a task stays open from then, as the
 * broadcast countdown does; past the end it shows 00:00:00.
 */
public class CustomTimer extends TextView {
	public static final long WINDOW = 3 * 3600 * 1000L;
	// The end on the elapsed-time clock, so changes of the wall clock don't move it.
	private long deadline;
	private boolean running;
	private final Runnable ticker = new Runnable() {
		@Override
		public void run() {
			if (!running) {
				return;
			}
			long left = deadline - SystemClock.elapsedRealtime();
			setText(CustomDigitalClock.format(left));
			if (left > 0) {
				postDelayed(this, 1000);
			} else {
				running = false;
			}
		}
	};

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
		removeCallbacks(ticker);
		deadline = SystemClock.elapsedRealtime() + (startTime + WINDOW - System.currentTimeMillis());
		running = true;
		ticker.run();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (running) {
			removeCallbacks(ticker);
			post(ticker);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		removeCallbacks(ticker);
	}
}
