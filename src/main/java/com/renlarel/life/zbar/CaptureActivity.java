package com.renlarel.life.zbar;

import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.renlarel.life.R;
import com.renlarel.life.activity.BaseActivity;

import java.io.IOException;

import unnamed.AutoFocusRunnable;
import unnamed.CameraManager;
import unnamed.CameraPreview;
import unnamed.DecodePreviewCallback;
import unnamed.FocusCallback;
import unnamed.RewindOnCompletionListener;
import unnamed.ToastUtils;

/**
 * 扫描运单条码. With no "fromActivity" extra (mode 0) a waybill number goes on to number entry;
 * with "fromActivity" 1 it is handed back to the caller as the result extra "msg".
 */
public class CaptureActivity extends BaseActivity {

	private CameraManager cameraManager;
	private Camera camera;
	private CameraPreview preview;
	private Handler autoFocusHandler;
	private Runnable autoFocusRunnable;
	public Camera.AutoFocusCallback autoFocusCallback;
	private boolean previewing = true;
	private Rect cropRect;
	private MediaPlayer beepPlayer;
	private int scanMode;
	private View cropView;

	public static void initCrop(CaptureActivity activity) {
		activity.initCrop();
	}

	public static Rect getCropRect(CaptureActivity activity) {
		return activity.cropRect;
	}

	public static void setPreviewing(CaptureActivity activity, boolean previewing) {
		activity.previewing = previewing;
	}

	public static boolean isPreviewing(CaptureActivity activity) {
		return activity.previewing;
	}

	public static Camera getCamera(CaptureActivity activity) {
		return activity.camera;
	}

	public static void onScanSuccess(CaptureActivity activity) {
		activity.playBeep();
	}

	public static int getScanMode(CaptureActivity activity) {
		return activity.scanMode;
	}

	public static Handler getAutoFocusHandler(CaptureActivity activity) {
		return activity.autoFocusHandler;
	}

	public static Runnable getAutoFocusRunnable(CaptureActivity activity) {
		return activity.autoFocusRunnable;
	}

	public static MediaPlayer getBeepPlayer(CaptureActivity activity) {
		return activity.beepPlayer;
	}

	@Override
	protected void initView() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_capture);
		setTitle("扫一扫");
		cropView = findViewById(R.id.capture_crop_view);
	}

	@Override
	protected void initData() {
		scanMode = getIntent().getIntExtra("fromActivity", 0);
		autoFocusHandler = new Handler();
		autoFocusRunnable = new AutoFocusRunnable(this);
		autoFocusCallback = new FocusCallback(this);
		initBeep();
	}

	@Override
	protected void onResume() {
		super.onResume();
		openCamera();
	}

	/**
	 * Opens the camera and shows its preview; each frame then goes to DecodePreviewCallback.
	 */
	private void openCamera() {
		cameraManager = new CameraManager(this);
		try {
			cameraManager.openDriver();
		} catch (IOException e) {
			ToastUtils.showToast(this, "无法打开相机");
			finish();
			return;
		}
		camera = cameraManager.getCamera();
		previewing = true;
		preview = new CameraPreview(this, camera, new DecodePreviewCallback(this), autoFocusCallback);
		FrameLayout container = (FrameLayout) findViewById(R.id.capture_preview);
		container.removeAllViews();
		container.addView(preview);
		// The scan window is drawn where the frames are cropped for decoding.
		Rect frame = cameraManager.getFramingRect();
		if (frame != null) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(frame.width(), frame.height());
			params.leftMargin = frame.left;
			params.topMargin = frame.top;
			cropView.setLayoutParams(params);
		}
	}

	/**
	 * Maps the scan window (screen coordinates) onto the preview frame as it is decoded: turned
	 * upright, so the camera's height is the frame's width.
	 */
	private void initCrop() {
		Point resolution = cameraManager.getCameraResolution();
		Rect frame = cameraManager.getFramingRect();
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int frameWidth = resolution.y;
		int frameHeight = resolution.x;
		int left = frame.left * frameWidth / metrics.widthPixels;
		int top = frame.top * frameHeight / metrics.heightPixels;
		int width = frame.width() * frameWidth / metrics.widthPixels;
		int height = frame.height() * frameHeight / metrics.heightPixels;
		cropRect = new Rect(left, top, left + width, top + height);
	}

	private void initBeep() {
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		beepPlayer = MediaPlayer.create(this, R.raw.baidu_beep);
		if (beepPlayer != null) {
			beepPlayer.setOnCompletionListener(new RewindOnCompletionListener(this));
		}
	}

	private void playBeep() {
		if (beepPlayer != null) {
			beepPlayer.start();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_bar_back) {
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		releaseCamera();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (beepPlayer != null) {
			beepPlayer.release();
			beepPlayer = null;
		}
	}

	private void releaseCamera() {
		if (camera != null) {
			previewing = false;
			autoFocusHandler.removeCallbacks(autoFocusRunnable);
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
}
