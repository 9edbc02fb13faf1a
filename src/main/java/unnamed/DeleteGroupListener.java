/*
 * Only confirm acts, passing the screen's token and current group id to callDeleteGroup; neutral
 * and cancel are empty.
 */
package unnamed;

import com.renlarel.life.activity.contacts.EditContactGroupActivity;

/**
 * "是否删除此标签" confirmed: the group is deleted on the server.
 */
public class DeleteGroupListener implements DialogCallback {
	private final EditContactGroupActivity activity;

	public DeleteGroupListener(EditContactGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		EditContactGroupActivity.callDeleteGroup(activity, EditContactGroupActivity.getToken(activity),
				EditContactGroupActivity.getGroupId(activity));
	}

	@Override
	public void onNeutral() {
	}

	@Override
	public void onCancel() {
	}
}
