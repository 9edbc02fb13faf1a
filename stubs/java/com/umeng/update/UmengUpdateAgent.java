// Stand-in for the Umeng update SDK's UmengUpdateAgent (no registry serves it): there is no update
// server, so every check reports "no update" to the listener that was set; no dialog shows.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	private static UmengUpdateListener listener;

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	public static void update(Context context) {
		if (listener != null) {
			listener.onUpdateReturned(UpdateStatus.No, null);
		}
	}
}
