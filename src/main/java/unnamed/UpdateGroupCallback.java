/*
 * ContactEditCallback subclass whose onData stores the typed name under the group's id through
 * GroupLoadCallback.keep, then confirms and closes.
 */
package unnamed;

import android.content.Context;

import com.renlarel.life.activity.contacts.EditContactGroupActivity;

/**
 * moveContactAsWx reply: the group's new name is kept locally and the screen closes.
 */
public class UpdateGroupCallback extends ContactEditCallback {
	private final EditContactGroupActivity activity;

	public UpdateGroupCallback(EditContactGroupActivity activity, Context context, boolean showProgress) {
		super(context, showProgress);
		this.activity = activity;
	}

	@Override
	protected void onData(String data) {
		// The name is read from the edit field when the reply arrives, so it is whatever the field
		// holds at that moment.
		GroupLoadCallback.keep(EditContactGroupActivity.getGroupHelper(activity),
				EditContactGroupActivity.getGroupId(activity),
				EditContactGroupActivity.getGroupNameEdit(activity).getText().toString());
		ToastUtils.showToast(context, "保存成功");
		// finish comes after keep, so the name is stored before the screen goes away.
		activity.finish();
	}
}
