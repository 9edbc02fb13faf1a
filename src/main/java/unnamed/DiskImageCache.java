/*
 * A thin PictureLoader subclass whose static open is the entry point from outside the package,
 * since the constructor is package-private.
 */
package unnamed;

import android.content.Context;

/** The contacts list's disk cache of avatars: a PictureLoader over the named folder. */
public class DiskImageCache extends PictureLoader {

	DiskImageCache(Context context, String dir) {
		super(context, dir);
	}

	public static DiskImageCache open(Context context, String dir) {
		return new DiskImageCache(context, dir);
	}
}
