/*
 * Two independent static conversions; neither one recycles or alters the bitmap it is given.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

/**
 * Bitmap helpers: a round crop for avatars and a JPEG stream for uploads.
 */
public class BitmapUtils {

	/**
	 * The centred square of the bitmap cut to a circle.
	 */
	public static Bitmap toRoundedBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// For example, a 300 by 200 bitmap gives size 200, left 50 and top 0, so the middle 200 by
		// 200 square is kept.
		int size = Math.min(width, height);
		int left = (width - size) / 2;
		int top = (height - size) / 2;
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawARGB(0, 0, 0, 0);
		// The circle is drawn first, and SRC_IN then keeps bitmap pixels only where the circle is
		// opaque, which leaves the corners transparent.
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
		return output;
	}

	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		return toRoundedBitmap(bitmap);
	}

	/**
	 * The bitmap as JPEG bytes; null for null.
	 */
	public static ByteArrayInputStream toInputStream(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality 100 is the highest JPEG setting; JPEG keeps no alpha, so the transparent corners
		// of a rounded bitmap are not preserved.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return new ByteArrayInputStream(out.toByteArray());
	}
}
