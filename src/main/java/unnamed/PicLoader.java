package unnamed;

import android.content.Context;

/** The personal-data editor's name for PictureLoader. */
public class PicLoader extends PictureLoader {

	PicLoader(Context context, String dir) {
		super(context, dir);
	}

	public static PicLoader getInstance(Context context, String dir) {
		return new PicLoader(context, dir);
	}
}
