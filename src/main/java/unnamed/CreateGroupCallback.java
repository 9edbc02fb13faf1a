/*
 * Acts only on data passed on by ContactEditCallback. It stores the new group through
 * GroupLoadCallback.keep, using the reply data and the name given at construction, then shows a
 * toast and finishes the edit screen.
 */
package unnamed;

import android.content.Context;

import com.renlarel.life.activity.contacts.EditContactGroupActivity;

/**
 * addGroupTag reply for a new group: the group (id in data) is kept locally and the screen closes.
 */
public class CreateGroupCallback extends ContactEditCallback {
	private final EditContactGroupActivity activity;
	private final String groupName;

	public CreateGroupCallback(EditContactGroupActivity activity, Context context, boolean showProgress,
			String groupName) {
		super(context, showProgress);
		this.activity = activity;
		this.groupName = groupName;
	}

	@Override
	protected void onData(String data) {
		GroupLoadCallback.keep(EditContactGroupActivity.getGroupHelper(activity), data, groupName);
		ToastUtils.showToast(context, "保存成功");
		activity.finish();
	}
}
