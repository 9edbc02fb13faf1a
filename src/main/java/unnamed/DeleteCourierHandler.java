/*
 * Only fixes CourierSaveHandler's arguments, the delete toast text and editModeFlag as the result
 * code; all reply handling stays in the parent.
 */
package unnamed;

import android.content.Context;

import com.renlarel.life.activity.setting.AddImperialCourierActivity;

/** Reply to deleteMemberCollectExpMember from the form: resultCode editModeFlag closes the detail too. */
public class DeleteCourierHandler extends CourierSaveHandler {
	public DeleteCourierHandler(AddImperialCourierActivity activity, Context context, boolean showProgress) {
		super(activity, context, showProgress, "删除成功", AddImperialCourierActivity.editModeFlag);
	}
}
