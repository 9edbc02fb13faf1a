/*
 * Runs on the main looper and takes one load result: the contact list in obj and its JSON in the
 * "json" data entry. It stores the list and a new adapter on the screen and dismisses the loading
 * dialog. It then picks one of three outcomes for the tip bar, and only the online, non-empty case
 * sends the JSON to the upload call.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.renlarel.life.activity.contacts.ContactsListToPhoneActivity;
import com.renlarel.life.receiver.NetworkReceiver;

import java.util.List;

/**
 * Shows the phone book read by ContactsLoadTask, then asks the server which of its people are
 * already the member's contacts; offline, a tip says the list is the phone's only.
 */
public class ContactsLoadHandler extends Handler {

	final ContactsListToPhoneActivity activity;

	public ContactsLoadHandler(ContactsListToPhoneActivity activity) {
		// Bound to the main looper so the view updates below run on the UI thread, although
		// ContactsLoadTask sends from a worker thread.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		List<Contact> contacts = (List<Contact>) msg.obj;
		ContactsListToPhoneActivity.setContacts(activity, contacts);
		PhoneBookAdapter adapter = new PhoneBookAdapter(ContactsListToPhoneActivity.getContext(activity),
				contacts);
		ContactsListToPhoneActivity.setPhoneContactsAdapter(activity, adapter);
		ContactsListToPhoneActivity.getContactsListView(activity).setAdapter(adapter);
		LoadingDialog dialog = ContactsListToPhoneActivity.getLoadingDialog(activity);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// The order of the checks matters: an empty phone book shows its tip even when offline,
		// and the upload runs only when there are contacts and NetworkReceiver reports
		// connectivity.
		if (contacts.isEmpty()) {
			ContactsListToPhoneActivity.getTipLayout(activity).setVisibility(View.VISIBLE);
			ContactsListToPhoneActivity.getTipTextView(activity).setText("手机通讯录中没有联系人");
		} else if (NetworkReceiver.noConnectivity) {
			ContactsListToPhoneActivity.getTipLayout(activity).setVisibility(View.VISIBLE);
			ContactsListToPhoneActivity.getTipTextView(activity).setText("网络不可用，只显示手机中的联系人");
		} else {
			ContactsListToPhoneActivity.getTipLayout(activity).setVisibility(View.GONE);
			ContactsListToPhoneActivity.callUploadContacts(activity,
					ContactsListToPhoneActivity.getUserAccount(activity), msg.getData().getString("json"));
		}
	}
}
