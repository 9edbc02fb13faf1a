/*
 * Picks and applies a camera preview size for this screen. initCamera must run first, because it
 * stores the screen and chosen preview sizes that applyParameters and the getters use. Before
 * initCamera, cameraResolution is null and applyParameters fails on it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Works out the camera's preview size for this screen and sets it, with continuous or auto
 * focus where the camera has it.
 */
final class CameraConfigManager {
	private static final String TAG = "CameraConfigManager";
	/** Larger preview sizes cost too much to decode on every frame. */
	private static final int MAX_PREVIEW_PIXELS = 1920 * 1080;

	private final Context context;
	private Point screenResolution;
	private Point cameraResolution;

	CameraConfigManager(Context context) {
		this.context = context;
	}

	/**
	 * Reads the screen size, and picks the largest preview size whose shape is nearest the
	 * screen's (turned to landscape, as the sensor is).
	 */
	void initCamera(Camera camera) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
		Camera.Parameters parameters = camera.getParameters();
		cameraResolution = findBestPreviewSize(parameters);
		Log.i(TAG, "screen " + screenResolution + ", camera " + cameraResolution);
	}

	private Point findBestPreviewSize(Camera.Parameters parameters) {
		Camera.Size current = parameters.getPreviewSize();
		List<Camera.Size> supported = parameters.getSupportedPreviewSizes();
		// With no supported list, the camera's current preview size is kept.
		if (supported == null || supported.isEmpty()) {
			return new Point(current.width, current.height);
		}
		// The sort works on a copy, so the parameters' own list is not reordered.
		List<Camera.Size> sizes = new ArrayList<Camera.Size>(supported);
		Collections.sort(sizes, new CameraSizeComparator(this));
		// Taking max over min makes the ratio the same in portrait and landscape: a 1080×1920
		// screen gives 1.7778, as a 1920×1080 preview does.
		double screenRatio = (double) Math.max(screenResolution.x, screenResolution.y)
				/ Math.min(screenResolution.x, screenResolution.y);
		Camera.Size best = null;
		double bestDistance = Double.MAX_VALUE;
		for (Camera.Size size : sizes) {
			if (size.width * size.height > MAX_PREVIEW_PIXELS) {
				continue;
			}
			double ratio = (double) Math.max(size.width, size.height) / Math.min(size.width, size.height);
			double distance = Math.abs(ratio - screenRatio);
			// Sizes come largest first, so a tie keeps the larger one.
			if (distance < bestDistance - 0.01) {
				best = size;
				bestDistance = distance;
			}
		}
		if (best == null) {
			// This applies when every supported size is over the pixel cap, in which case the
			// current preview size is used.
			best = current;
		}
		return new Point(best.width, best.height);
	}

	/**
	 * Sets the preview size; unless in safe mode, also the focus mode.
	 */
	void applyParameters(Camera camera, boolean safeMode) {
		Camera.Parameters parameters = camera.getParameters();
		// Safe mode skips touching the focus. Otherwise auto focus is set only when the camera
		// lists it, and the existing mode is kept when it doesn't.
		if (!safeMode) {
			List<String> focusModes = parameters.getSupportedFocusModes();
			if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			}
		}
		parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
		camera.setParameters(parameters);
	}

	Point getCameraResolution() {
		return cameraResolution;
	}

	Point getScreenResolution() {
		return screenResolution;
	}
}
