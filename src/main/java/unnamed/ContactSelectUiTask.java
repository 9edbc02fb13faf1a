/*
 * On the UI thread, queries contact addresses for the task's phone into the activity's contact
 * list, then binds a new PhoneContactsAdapter, which reads that list, so the query must come
 * first.
 */
package unnamed;

import com.renlarel.life.activity.PhoneContactsAddressListactivity;

class ContactSelectUiTask implements Runnable {

	final ContactSelectTask task;

	ContactSelectUiTask(ContactSelectTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		PhoneContactsAddressListactivity.setContactList(task.activity,
				ContactAddressQuery.query(task.activity.context, task.phone));
		PhoneContactsAddressListactivity.setAdapter(task.activity, new PhoneContactsAdapter(task.activity,
				task.activity.context));
		PhoneContactsAddressListactivity.getListView(task.activity).setAdapter(PhoneContactsAddressListactivity.getAdapter(task.activity));
	}
}
