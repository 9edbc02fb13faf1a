package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.IOException;

/**
 * This object wraps the Camera service object and expects to be the only one talking to it. The
 * implementation encapsulates the steps needed to take preview-sized images, which are used for
 * both preview and decoding.
 */
public final class CameraManager {
	private static final String TAG = CameraManager.class.getSimpleName();

	private final CameraConfigManager configManager;
	private Camera camera;
	private boolean initialized;
	private Camera.Parameters parameters;
	private Context context;

	public CameraManager(Context context) {
		this.context = context;
		configManager = new CameraConfigManager(context);
	}

	/**
	 * Opens the camera driver and initializes the hardware parameters.
	 * 
	 */
	public synchronized void openDriver() throws IOException {
		// Opens the default camera only once and reuses it; Camera.open() returns null when there
		// is no back-facing camera, reported as IOException.
		Camera theCamera = camera;
		if (theCamera == null) {
			theCamera = Camera.open();
			if (theCamera == null) {
				throw new IOException();
			}
			camera = theCamera;
		}

		// Setup from initCamera runs on the first call only.
		if (!initialized) {
			initialized = true;
			configManager.initCamera(theCamera);
		}

		// Snapshot of the current parameters, restored if the preferred configuration is rejected.
		Camera.Parameters parameters = theCamera.getParameters();
		String parametersFlattened = parameters == null ? null : parameters
				.flatten(); // Save these, temporarily
		try {
			configManager.applyParameters(theCamera, false);
		} catch (RuntimeException re) {
			Log.w(TAG, "Camera rejected parameters. Setting only minimal safe-mode parameters");
			Log.i(TAG, "Resetting to saved camera params: " + parametersFlattened);
			// Reset:
			if (parametersFlattened != null) {
				// Restore the snapshot, then retry in safe mode; a second rejection is only logged
				// and the method still returns normally.
				parameters = theCamera.getParameters();
				parameters.unflatten(parametersFlattened);
				try {
					theCamera.setParameters(parameters);
					configManager.applyParameters(theCamera, true);
				} catch (RuntimeException re2) {
					Log.w(TAG, "Camera rejected even safe-mode parameters! No configuration");
				}
			}
		}

	}

	/**
	 * Returns the initialized camera, or null if one is not open.
	 * 
	 * @return the initialized {@link Camera} instance, or null.
	 */
	public Camera getCamera() {
		return camera;
	}

	public Point getCameraResolution() {
		return configManager.getCameraResolution();
	}

	/**
	 * Prepare the camera for taking a photo (enable its flash)
	 */
	public void turnOnTorch() {
		// Does nothing when no camera is open.
		if (camera != null) {
			parameters = camera.getParameters();
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			camera.setParameters(parameters);
		}
	}

	/**
	 * Turn off the camera flash
	 */
	public void turnOffTorch() {
		if (camera != null) {
			parameters = camera.getParameters();
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(parameters);
		}
	}

	 /**
	  * Returns null until the camera is open and the screen size known. Width is 85% of the
	  * display width, height half that, centred horizontally with a quarter of the spare height
	  * above: a 1080x1920 screen gives Rect(81, 365, 999, 824).
	  */
	 public synchronized Rect getFramingRect() {
		    Rect framingRect = null;
		    if (camera != null) {
		      Point screenResolution = configManager.getScreenResolution();
		      if (screenResolution == null) {
		        // Called early, before init even finished
		        return null;
		      }
		      DisplayMetrics outMetrics=context.getResources().getDisplayMetrics();  
		      int rationWidth=(int)(outMetrics.widthPixels*0.85);
		      int rationHeight=(int) (rationWidth*0.5);
		      int leftOffset = (screenResolution.x - rationWidth) / 2;
		      int topOffset = (screenResolution.y - rationHeight) / 4;
		      framingRect = new Rect(leftOffset, topOffset, leftOffset + rationWidth, topOffset + rationHeight);
		    }
		    return framingRect;
		  }
}
