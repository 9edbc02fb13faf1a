/*
 * Thin wrapper that forwards display calls to an ImageLoader obtained for one folder.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

/**
 * Image loader of the contact screens: hands each picture to ImageLoader, which caches it in the
 * named folder.
 */
public class PictureLoader {

	final ImageLoader loader;

	PictureLoader(Context context, String dir) {
		loader = ImageLoader.getInstance(context, dir);
	}

	public static PictureLoader getInstance(Context context, String dir) {
		// Builds a new wrapper on every call; this class keeps no single instance.
		return new PictureLoader(context, dir);
	}

	public void display(ImageView view, String url, int defaultImage) {
		loader.display(view, url, defaultImage);
	}

	public void displayImage(ImageView view, String url, int defaultImage) {
		// Same as display.
		loader.display(view, url, defaultImage);
	}
}
