/*
 * Only confirm acts, finishing the address screen without setting a result; neutral and cancel are
 * empty, so the screen stays open.
 */
package unnamed;

import com.renlarel.life.activity.contacts.SelectContactsAddressActivity;

/** "是否取消保存?" on the address screen: confirming leaves without the address. */
public class DiscardClickListener implements DialogCallback {

	final SelectContactsAddressActivity activity;

	public DiscardClickListener(SelectContactsAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.finish();
	}

	@Override
	public void onNeutral() {
	}

	@Override
	public void onCancel() {
	}
}
