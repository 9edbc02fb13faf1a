/*
 * Bound to the main looper, so the profile load runs on the UI thread whichever thread created it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renlarel.life.activity.setting.SettingActivity;

/**
 * Settings' main-thread handler: message 2 loads the logged-in member's profile.
 */
public class SettingHandler extends Handler {
	private final SettingActivity activity;

	public SettingHandler(SettingActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 2) {
			// The token is read when the message arrives; other message codes are ignored.
			activity.fetchData(SettingActivity.getUserInfo(activity).getToken());
		}
	}
}
