/*
 * Drives the connectivity handling by sending the platform connectivity broadcast while
 * MainActivity is live or destroyed. It then checks NetworkReceiver.noConnectivity, the dialog
 * activity that gets started and the broadcast sent once the network returns. The connectivity
 * helper idles the main looper after every broadcast because the assertions read the results
 * straight after it.
 */
package com.renlarel.life.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;

import com.renlarel.life.R;
import com.renlarel.life.activity.MainActivity;
import com.renlarel.life.activity.NotNetWorkDialog;
import com.renlarel.life.receiver.NetworkReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkStateTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private void connectivity(boolean lost) {
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
				.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, lost));
		// Robolectric queues broadcast delivery on the main looper, so without this idle no
		// receiver would have run before the assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Searches every broadcast the application sent during the test, the connectivity ones
	 * included, so it proves an action was sent at some point but not when.
	 */
	private boolean sent(String action) {
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void offlineShowsTheDialogWhichOpensSettingsAndOnlineAsksForAnUpdate() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		connectivity(true);
		assertTrue(NetworkReceiver.noConnectivity);
		Intent shown = shadowOf(home).getNextStartedActivity();
		assertEquals(NotNetWorkDialog.class.getName(), shown.getComponent().getClassName());

		// Building the dialog from the intent home started gives it the same extras the app
		// passed.
		NotNetWorkDialog dialog = Robolectric.buildActivity(NotNetWorkDialog.class, shown).setup().get();
		dialog.findViewById(R.id.set_network).performClick();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(dialog).getNextStartedActivity().getAction());
		assertTrue(dialog.isFinishing());

		connectivity(false);
		assertFalse(NetworkReceiver.noConnectivity);
		assertTrue(sent("update.contacts.list.info.db"));
	}

	@Test
	public void homeGoneHearsNoMore() {
		Robolectric.buildActivity(MainActivity.class).setup().destroy();
		connectivity(true);
		// Passing needs the flag to be false before this broadcast; the other test also ends by
		// setting it false.
		assertFalse(NetworkReceiver.noConnectivity);
	}
}
