/*
 * Feeds generated barcodes to the scan screen through its camera preview and checks what the
 * screen does with the decoded text. show() encodes the text with ZXing inside the crop rectangle,
 * turns the picture into the preview frame's orientation and pushes it through the shadow camera's
 * preview callback, so decoding runs as it would on a device. With no fromActivity extra a valid
 * number goes on to number entry, while fromActivity 1 returns it as the result. A code that is
 * not a waybill number gives a toast and closes the screen.
 */
package com.renlarel.life.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.renlarel.life.activity.query.InputCourierNumberActivity;
import com.renlarel.life.zbar.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import unnamed.DecodePreviewCallback;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

	@Before
	public void setUp() {
		// The beep lasts 150 ms.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
	}

	/**
	 * The extra is put only when fromActivity is positive, so scanner(0) starts the screen with no
	 * fromActivity extra at all.
	 */
	private CaptureActivity scanner(int fromActivity) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class);
		if (fromActivity > 0) {
			intent.putExtra("fromActivity", fromActivity);
		}
		return Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
	}

	/**
	 * Holds the code up to the camera: draws it upright in the scan window, turns the picture to
	 * the sensor's landscape frame as a camera gives it, and hands it to the preview callback.
	 */
	private static void show(CaptureActivity scanner, BarcodeFormat format, String text) throws Exception {
		// Camera and crop come from CaptureActivity's static accessors, and initCrop is run before
		// the crop rectangle is read.
		Camera camera = CaptureActivity.getCamera(scanner);
		Camera.Size size = camera.getParameters().getPreviewSize();
		// Robolectric's surface holder has no surface, so the preview starts here as
		// CameraPreview.surfaceChanged starts it on a device.
		camera.setPreviewCallback(new DecodePreviewCallback(scanner));
		camera.startPreview();
		// The preview size is landscape, so the upright picture swaps the two sides: a 640×480
		// preview gives a picture 480 wide and 640 high.
		int width = size.height, height = size.width; // upright
		CaptureActivity.initCrop(scanner);
		Rect crop = CaptureActivity.getCropRect(scanner);
		// The code is drawn centred on the crop at nine tenths of each crop side.
		BitMatrix code = new MultiFormatWriter().encode(text, format, crop.width() * 9 / 10, crop.height() * 9 / 10);
		byte[] upright = new byte[width * height];
		// The picture starts all white (255), and only the code's set modules are written as black
		// (0).
		java.util.Arrays.fill(upright, (byte) 255);
		int left = crop.centerX() - code.getWidth() / 2, top = crop.centerY() - code.getHeight() / 2;
		for (int y = 0; y < code.getHeight(); y++) {
			for (int x = 0; x < code.getWidth(); x++) {
				if (code.get(x, y)) {
					upright[(top + y) * width + left + x] = 0;
				}
			}
		}
		// Sized as a YUV 4:2:0 frame, width × height × 3/2. Only the luminance plane is written,
		// and the rest stays zero.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		for (int row = 0; row < size.height; row++) {
			for (int col = 0; col < size.width; col++) {
				// Preview pixel (row, col) takes the upright pixel in row col at column
				// width−1−row, which turns the picture a quarter turn into the landscape frame.
				// For example, with width 480 preview row 0 reads upright column 479.
				frame[row * size.width + col] = upright[col * width + (width - 1 - row)];
			}
		}
		// The frame goes to the DecodePreviewCallback set above. Every test asserts right after
		// show() returns, with no waiting.
		shadowOf(camera).invokePreviewCallback(frame);
	}

	@Test
	public void scannedWaybillGoesOnToNumberEntryWithABeep() throws Exception {
		CaptureActivity scanner = scanner(0);
		show(scanner, BarcodeFormat.CODE_128, "EA123456789CN");
		Intent next = shadowOf(scanner).getNextStartedActivity();
		assertEquals(InputCourierNumberActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("EA123456789CN", next.getStringExtra("msg"));
		// The beep is still playing when the next screen has been started and the scanner is
		// finishing.
		assertTrue(CaptureActivity.getBeepPlayer(scanner).isPlaying());
		assertTrue(scanner.isFinishing());
	}

	@Test
	public void scanForATaskScreenHandsTheNumberBack() throws Exception {
		CaptureActivity scanner = scanner(1);
		show(scanner, BarcodeFormat.CODE_128, "ZT7712345678");
		assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
		assertEquals("ZT7712345678", shadowOf(scanner).getResultIntent().getStringExtra("msg"));
		assertNull(shadowOf(scanner).getNextStartedActivity());
	}

	@Test
	public void codeThatIsNoWaybillNumberIsRefused() throws Exception {
		CaptureActivity scanner = scanner(0);
		show(scanner, BarcodeFormat.QR_CODE, "http://127.0.0.1/welcome");
		assertEquals("运单号不正确，请重新扫描", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(scanner).getNextStartedActivity());
		assertTrue(scanner.isFinishing());
	}
}
