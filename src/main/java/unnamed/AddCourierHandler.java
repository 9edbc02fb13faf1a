/*
 * Hands CourierSaveHandler the text 添加成功 and the value 0; everything the reply does comes from
 * that class.
 */
package unnamed;

import android.content.Context;

import com.renlarel.life.activity.setting.AddImperialCourierActivity;

/** Reply to addMemberCollectExpMember: the courier was added. */
public class AddCourierHandler extends CourierSaveHandler {
	public AddCourierHandler(AddImperialCourierActivity activity, Context context, boolean showProgress) {
		super(activity, context, showProgress, "添加成功", 0);
	}
}
