package com.renlarel.life.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text "HH:mm:ss" counting down to an end time (epoch milliseconds), updated every second. When
 * the end is reached it shows 00:00:00 and tells the listener once.
 */
public class CustomDigitalClock extends TextView {

	/**
	 * Told once when the countdown reaches its end.
	 */
	public interface ClockListener {
		void timeEnd();
	}

	// The end on the elapsed-time clock, so changes of the wall clock don't move it.
	private long deadline;
	private boolean running;
	private ClockListener clockListener;
	private final Runnable ticker = new Runnable() {
		@Override
		public void run() {
			if (!running) {
				return;
			}
			long left = deadline - SystemClock.elapsedRealtime();
			setText(format(left));
			if (left > 0) {
				postDelayed(this, 1000);
			} else {
				running = false;
				if (clockListener != null) {
					clockListener.timeEnd();
				}
			}
		}
	};

	public CustomDigitalClock(Context context) {
		super(context);
	}

	public CustomDigitalClock(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomDigitalClock(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Starts counting down to endTime (ms since the epoch).
	 */
	public void setEndTime(long endTime) {
		deadline = SystemClock.elapsedRealtime() + (endTime - System.currentTimeMillis());
		removeCallbacks(ticker);
		running = true;
		// The first tick runs after the caller had a chance to set the listener.
		post(ticker);
		setText(format(endTime - System.currentTimeMillis()));
	}

	public void setClockListener(ClockListener clockListener) {
		this.clockListener = clockListener;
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

	/**
	 * Milliseconds as HH:mm:ss; negative counts as zero.
	 */
	static String format(long millis) {
		long seconds = Math.max(0, millis) / 1000;
		return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}
}
