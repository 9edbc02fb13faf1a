/*
 * Records in a static flag whether a connectivity broadcast reports the network as lost;
 * BackGroudService's loop reads it. Loss opens NotNetWorkDialog with a fade, and regained
 * connectivity broadcasts a contacts database update.
 */
package com.renlarel.life.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renlarel.life.R;
import com.renlarel.life.activity.NotNetWorkDialog;

public class NetworkReceiver extends BroadcastReceiver {
	public static boolean noConnectivity;

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing extra reads as false, so such broadcasts count as connected.
		noConnectivity = intent.getBooleanExtra("noConnectivity", false);
		if (noConnectivity) {
			context.startActivity(new Intent(context, NotNetWorkDialog.class));
			((Activity)context).overridePendingTransition(R.anim.enter_anim_alpha_in, R.anim.exit_anim_alpha_out);
		} else {
			context.sendBroadcast(new Intent("update.contacts.list.info.db"));
		}
	}
}
