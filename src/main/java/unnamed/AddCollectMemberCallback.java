/*
 * Sets up CollectStateCallback with true as its last argument; all reply handling is
 * CollectStateCallback's own.
 */
package unnamed;

import android.content.Context;

import com.renlarel.life.activity.setting.ImperialCourierInfoDetailActivity;

/** Reply to collecting the courier shown. */
public class AddCollectMemberCallback extends CollectStateCallback {
	public AddCollectMemberCallback(ImperialCourierInfoDetailActivity activity, Context context, boolean showProgress) {
		super(activity, context, showProgress, true);
	}
}
