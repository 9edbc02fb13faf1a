/*
 * Acts on data passed on by ContactEditCallback: it deletes the group id given at construction
 * through the screen's group helper, shows a toast and finishes; the reply data itself goes
 * unused.
 */
package unnamed;

import android.content.Context;

import com.renlarel.life.activity.contacts.EditContactGroupActivity;

/**
 * deleteContactGroup reply: the group leaves the local table and the screen closes.
 */
public class DeleteGroupCallback extends ContactEditCallback {
	private final EditContactGroupActivity activity;
	private final String groupId;

	public DeleteGroupCallback(EditContactGroupActivity activity, Context context, boolean showProgress,
			String groupId) {
		super(context, showProgress);
		this.activity = activity;
		this.groupId = groupId;
	}

	@Override
	protected void onData(String data) {
		EditContactGroupActivity.getGroupHelper(activity).deleteByGroupId(groupId);
		ToastUtils.showToast(context, "删除成功");
		activity.finish();
	}
}
