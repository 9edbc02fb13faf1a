/*
 * Holds the name typed in the add dialog until the reply arrives. It then passes the returned data
 * as the tag id, with that name, to addLabel, so the list gains the label only after the server
 * replies.
 */
package unnamed;

import android.content.Context;

import com.renlarel.life.activity.contacts.MemberContactsLabelListActivity;

/**
 * addPhoneTagType reply: the new tag id, under which the typed name is added to the list.
 */
public class LabelAddCallback extends ContactEditCallback {
	private final MemberContactsLabelListActivity activity;
	private final String tagName;

	public LabelAddCallback(MemberContactsLabelListActivity activity, Context context, boolean showProgress,
			String tagName) {
		super(context, showProgress);
		this.activity = activity;
		this.tagName = tagName;
	}

	@Override
	protected void onData(String data) {
		MemberContactsLabelListActivity.addLabel(activity, data, tagName);
	}
}
