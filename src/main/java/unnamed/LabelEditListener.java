/*
 * Builds the renamed label from the dialog's label, keeping its tag id, type and row id so the
 * save targets the same record, and passes it to saveLabel. Only the copy carries the new name.
 */
package unnamed;

import com.renlarel.life.activity.contacts.MemberContactsLabelListActivity;

/**
 * Rename dialog confirmed: a copy of the label with the typed name is saved; the listed label
 * keeps its name until the server agrees.
 */
public class LabelEditListener implements SelectDialog.OnConfirmListener {
	private final MemberContactsLabelListActivity activity;

	public LabelEditListener(MemberContactsLabelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(SelectDialog dialog) {
		ContactLabel label = dialog.getLabel();
		ContactLabel renamed = new ContactLabel(label.getTagId(), dialog.getInputText(), label.getType());
		renamed.setId(label.getId());
		MemberContactsLabelListActivity.saveLabel(activity, renamed);
	}
}
