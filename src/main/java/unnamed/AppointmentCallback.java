/*
 * Takes the courier detail screen and passes everything to PersonalTaskCallback, adding no
 * behaviour.
 */
package unnamed;

import android.content.Context;

import com.renlarel.life.activity.setting.ImperialCourierInfoDetailActivity;

/** Reply to expParGateway/createAppoint from the courier detail. */
public class AppointmentCallback extends PersonalTaskCallback {
	public AppointmentCallback(ImperialCourierInfoDetailActivity activity, Context context, boolean showProgress) {
		super(activity, context, showProgress);
	}
}
