/*
 * Re-arms autofocus with the activity's autoFocusCallback, but only while the activity reports it
 * is previewing; otherwise the focus loop stops.
 */
package unnamed;

import com.renlarel.life.zbar.CaptureActivity;

public class AutoFocusRunnable implements Runnable {

	final CaptureActivity activity;

	public AutoFocusRunnable(CaptureActivity activity) {
		this.activity = activity;
	}

	public void run() {
		if (CaptureActivity.isPreviewing(activity)) {
			CaptureActivity.getCamera(activity)
					.autoFocus(activity.autoFocusCallback);
		}
	}
}
