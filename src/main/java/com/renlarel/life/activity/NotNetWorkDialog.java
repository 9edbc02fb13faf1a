/*
 * Both buttons close the dialog with a fade; only set_network first opens the wireless settings.
 */
package com.renlarel.life.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.renlarel.life.R;

/**
 * Shown by NetworkReceiver when the network goes away (a dialog-themed Activity): its button opens
 * the system's network settings; cancel just closes it.
 */
public class NotNetWorkDialog extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alert_dialog);
		findViewById(R.id.set_network).setOnClickListener(this);
		findViewById(R.id.not_network_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.set_network) {
			startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
		}
		// Cancel takes this path alone; the fade transition is set after finish so that it applies
		// to closing this dialog.
		finish();
		overridePendingTransition(R.anim.enter_anim_alpha_in, R.anim.exit_anim_alpha_out);
	}
}
