/*
 * display shows a bitmap at once when the shared memory cache holds it. Otherwise it sets the
 * default image and hands the url to a background pool, where the worker tries the disk cache,
 * then downloads and decodes, fills both caches and posts the bitmap to the main thread. Each view
 * is tagged with its url, so a result for an older url is dropped when the view has been reused
 * meanwhile.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images by url into ImageViews: from memory, then the disk ImageCache in the named cache
 * folder, then the network. The default image shows until the picture arrives.
 */
public class ImageLoader {

	/**
	 * Static, so every ImageLoader shares these two download threads and the one memory cache.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(2);
	/**
	 * sizeOf returns each bitmap's byte count, so the limit of 4 * 1024 * 1024 is in bytes, about
	 * 4 MB of decoded bitmaps.
	 */
	private static final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	private final ImageCache diskCache;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private ImageLoader(Context context, String dir) {
		diskCache = ImageCache.open(context, ImageCache.getCacheFile(context, dir), 10 * 1024 * 1024);
	}

	/**
	 * Each call opens a new loader with its own disk cache; newInstance and create do the same.
	 */
	public static ImageLoader getInstance(Context context, String dir) {
		return new ImageLoader(context, dir);
	}

	public static ImageLoader newInstance(Context context, String dir) {
		return getInstance(context, dir);
	}

	public static ImageLoader create(Context context, String dir) {
		return getInstance(context, dir);
	}

	public void display(final ImageView view, final String url, int defaultImage) {
		// The tag is set before any early return, so a pending load for the view's previous url is
		// ignored.
		view.setTag(url);
		Bitmap bitmap = url == null ? null : memory.get(url);
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
			return;
		}
		view.setImageResource(defaultImage);
		if (url == null || url.length() == 0) {
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap loaded = load(url);
				if (loaded == null) {
					return;
				}
				memory.put(url, loaded);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(view.getTag())) {
							view.setImageBitmap(loaded);
						}
					}
				});
			}
		});
	}

	public void displayImage(ImageView view, String url, int defaultImage) {
		display(view, url, defaultImage);
	}

	public void loadImage(ImageView view, String url, int defaultImage) {
		display(view, url, defaultImage);
	}

	private Bitmap load(String url) {
		Bitmap bitmap = diskCache == null ? null : diskCache.getBitmap(url);
		if (bitmap != null) {
			return bitmap;
		}
		try {
			InputStream in = new URL(url).openStream();
			try {
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// Any network or decode error yields null, and the worker then leaves the default
			// image in place.
			return null;
		}
		if (bitmap != null && diskCache != null) {
			diskCache.putBitmap(url, bitmap);
		}
		return bitmap;
	}
}
