/*
 * Static helpers for the app's Robolectric tests. They start the stub server and point the app at
 * it, poll the main looper for a condition, measure title-bar contrast and drive the back key
 * through a confirm dialog.
 */
package com.renlarel.life;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.renlarel.life.service.AppContext;

import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import stubs.AppServer;

/** Starts the replacement app server for a test, and waits for the app's replies. */
public final class TestSupport {

	private TestSupport() {
	}

	public static AppServer startServer() throws Exception {
		AppServer server = new AppServer(0);
		// The server's url replaces the app's static base address, so requests made after this go
		// to the stub. The setting is global and outlasts the test.
		AppContext.HTTP_URL = server.url();
		return server;
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			// Idling runs posted callbacks such as HTTP replies, and the 20 ms sleep gives
			// background threads time between polls.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		// After the deadline one last check runs, which fails with "timed out" unless the
		// condition has just turned true.
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** The contrast ratio of a title-bar text's colour against the bar's colour. */
	public static double contrastOnTitleBar(View text) {
		float a = Color.luminance(((TextView) text).getCurrentTextColor());
		float b = Color.luminance(text.getContext().getColor(R.color.title_bar));
		// The lighter luminance and the darker one each get 0.05 added before dividing. White text
		// (1.0) on black (0.0) gives 1.05/0.05 = 21, and equal colours give 1.
		return (Math.max(a, b) + 0.05) / (Math.min(a, b) + 0.05);
	}

	/**
	 * The back key as the device sends it (down, then up) on a screen with unsaved input: the screen
	 * stays, asking first, and closes once the discard is confirmed.
	 */
	public static void assertBackAsksBeforeClosing(Activity screen) {
		// Down and up are both dispatched, as a device would send them, so a handler tied to
		// either event fires.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(screen.isFinishing());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Pressing the dialog's confirm button is the step that must finish the screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_confirm).performClick();
		assertTrue(screen.isFinishing());
	}
}
