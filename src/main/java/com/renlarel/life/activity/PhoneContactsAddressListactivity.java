/*
 * Lists one contact's postal addresses. initData starts ContactSelectTask on a new thread with the
 * contactsId extra. The static accessors let other classes install the loaded list and adapter and
 * reach the ListView. A tap returns the tapped item's address as RESULT_OK, and the back control
 * closes the screen with no result.
 */
package com.renlarel.life.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renlarel.life.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ContactItem;
import unnamed.ContactSelectTask;
import unnamed.PhoneContactsAdapter;

/**
 * The postal addresses that the phone book keeps for one contact ("contactsId"); the one tapped
 * goes back to the phone book as "address".
 */
public class PhoneContactsAddressListactivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Starts empty so a lookup never sees null; it must keep the adapter's row order, since
	 * onItemClick indexes it by position.
	 */
	private List<ContactItem> contactList = new ArrayList<ContactItem>();
	private PhoneContactsAdapter adapter;
	private ListView listView;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_phonecontacts_address);
		listView = (ListView) findViewById(R.id.lv_contact_address);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		setTitle("选择地址");
		// The query runs off the main thread; Android allows view changes only on the main thread,
		// so any ListView update from the task must be posted back there.
		new Thread(new ContactSelectTask(this, getIntent().getStringExtra("contactsId"))).start();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.title_bar_back) {
			// Leaving by the back control returns no address, so the caller sees RESULT_CANCELED.
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// Positions follow contactList; if the adapter shows a different list, the wrong address
		// or an IndexOutOfBoundsException results.
		intent.putExtra("address", contactList.get(position).getAddress());
		setResult(RESULT_OK, intent);
		finish();
	}

	public static void setContactList(PhoneContactsAddressListactivity activity, List<ContactItem> contactList) {
		activity.contactList = contactList;
	}

	public static List<ContactItem> getContactList(PhoneContactsAddressListactivity activity) {
		return activity.contactList;
	}

	public static void setAdapter(PhoneContactsAddressListactivity activity, PhoneContactsAdapter adapter) {
		activity.adapter = adapter;
	}

	public static PhoneContactsAdapter getAdapter(PhoneContactsAddressListactivity activity) {
		return activity.adapter;
	}

	public static ListView getListView(PhoneContactsAddressListactivity activity) {
		return activity.listView;
	}
}
