/*
 * CourierSaveHandler set up for edits. It passes the edit-success toast text and RESULT_OK; all
 * reply handling is in the parent.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.renlarel.life.activity.setting.AddImperialCourierActivity;

/** Reply to updateMemberCollectExpMember: RESULT_OK makes the detail screen reload. */
public class UpdateCourierHandler extends CourierSaveHandler {
	public UpdateCourierHandler(AddImperialCourierActivity activity, Context context, boolean showProgress) {
		super(activity, context, showProgress, "修改成功", Activity.RESULT_OK);
	}
}
