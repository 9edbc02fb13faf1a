/*
 * Handles the reply to a label rename, keeping the renamed label from construction and passing it
 * to the activity when data arrives.
 */
package unnamed;

import android.content.Context;

import com.renlarel.life.activity.contacts.MemberContactsLabelListActivity;

/**
 * updateCommTagName reply: the renamed label is stored and the list reloaded.
 */
public class LabelSaveCallback extends ContactEditCallback {
	private final MemberContactsLabelListActivity activity;
	private final ContactLabel label;

	public LabelSaveCallback(MemberContactsLabelListActivity activity, Context context, boolean showProgress,
			ContactLabel label) {
		super(context, showProgress);
		this.activity = activity;
		this.label = label;
	}

	@Override
	protected void onData(String data) {
		// The reply data is not read; the label given at construction is what the activity stores
		// and shows.
		MemberContactsLabelListActivity.applyLabelUpdate(activity, label);
	}
}
