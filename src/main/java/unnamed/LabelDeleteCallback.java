/*
 * Keeps the label taken from the row's delete button and passes it to deleteLabel once the server
 * replies. The reply data is not read, so any reply that reaches onData removes it.
 */
package unnamed;

import android.content.Context;

import com.renlarel.life.activity.contacts.MemberContactsLabelListActivity;

/**
 * deleteCommunicationTagType reply: the label leaves the store and the list.
 */
public class LabelDeleteCallback extends ContactEditCallback {
	private final MemberContactsLabelListActivity activity;
	private final ContactLabel label;

	public LabelDeleteCallback(MemberContactsLabelListActivity activity, Context context, boolean showProgress,
			ContactLabel label) {
		super(context, showProgress);
		this.activity = activity;
		this.label = label;
	}

	@Override
	protected void onData(String data) {
		MemberContactsLabelListActivity.deleteLabel(activity, label);
	}
}
