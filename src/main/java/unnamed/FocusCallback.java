/*
 * Keeps autofocus cycling: after each focus attempt, successful or not, it posts the activity's
 * autofocus runnable to run 1000 ms later.
 */
package unnamed;

import android.hardware.Camera;

import com.renlarel.life.zbar.CaptureActivity;

public class FocusCallback implements Camera.AutoFocusCallback {
	
	final CaptureActivity activity;

	public FocusCallback(CaptureActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		CaptureActivity.getAutoFocusHandler(activity).postDelayed(CaptureActivity.getAutoFocusRunnable(activity), 1000);
	}

}
