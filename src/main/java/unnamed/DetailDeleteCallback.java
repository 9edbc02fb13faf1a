/*
 * Passes false as CollectStateCallback's fourth argument and otherwise inherits all of its reply
 * handling.
 */
package unnamed;

import android.content.Context;

import com.renlarel.life.activity.setting.ImperialCourierInfoDetailActivity;

/** Reply to un-collecting the courier shown. */
public class DetailDeleteCallback extends CollectStateCallback {
	public DetailDeleteCallback(ImperialCourierInfoDetailActivity activity, Context context, boolean showProgress) {
		super(activity, context, showProgress, false);
	}
}
