package unnamed;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Shows the preview of a camera the caller opened; it never releases the camera.
 */
public class CameraPreview extends SurfaceView implements
		SurfaceHolder.Callback {
	private Camera camera;
	private SurfaceHolder holder;
	private Camera.PreviewCallback previewCallback;
	private Camera.AutoFocusCallback autoFocusCallback;

	public CameraPreview(Context context, Camera camera,
			Camera.PreviewCallback previewCallback,
			Camera.AutoFocusCallback autoFocusCallback) {
		super(context);
		this.camera = camera;
		this.previewCallback = previewCallback;
		this.autoFocusCallback = autoFocusCallback;
		holder = getHolder();// 获取surfaceholder
		holder.addCallback(this);// SurfaceHolder.Callback回调
		// Push-buffer type is required for camera preview before Android 3.0 and ignored
		// afterwards.
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);// 设置surface类型
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// 设置摄像头预览
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			Log.d("DBG", "Error setting camera preview: " + e.getMessage());
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// empty. Take care of releasing the Camera preview in your activity.
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		// If your preview can change or rotate, take care of those events here.
		// Make sure to stop the preview before resizing or reformatting it.

		if (this.holder.getSurface() == null) {
			// preview surface does not exist
			return;
		}
		// stop preview before making changes
		try {
			// Preview may not be running yet, so a failed stop is ignored.
			camera.stopPreview();
		} catch (Exception e) {

		}

		// set preview size and make any resize, rotate or
		// reformatting changes here
		// start preview with new settings
		try {
			// Rotation affects only the on-screen preview; frames passed to previewCallback keep
			// the sensor orientation.
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(this.holder);
			camera.setPreviewCallback(previewCallback);
			camera.startPreview();
			// Starts one focus pass; repeating it is up to the callback.
			camera.autoFocus(autoFocusCallback);// 自动对焦
		} catch (Exception e) {
			Log.d("DBG", "Error starting camera preview: " + e.getMessage());
		}
	}

}
