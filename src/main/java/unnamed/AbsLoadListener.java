/*
 * A BaseHttpHandler with nothing added, so every step of a reply behaves as in the base class.
 */
package unnamed;

import android.content.Context;

public class AbsLoadListener extends BaseHttpHandler {

	public AbsLoadListener(Context context, boolean showProgress) {
		super(context, showProgress);
	}
}
