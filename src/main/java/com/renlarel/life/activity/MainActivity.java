/*
 * Home screen that builds a grid from ENTRIES, whose string ids give the labels and whose classes
 * give the screen each tap opens. onCreate also starts location updates, registers a connectivity
 * receiver for as long as home lives, starts BackGroudService, and starts push work unless the app
 * is bound. onDestroy removes the receiver again, pairing the registration.
 */
package com.renlarel.life.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.baidu.android.pushservice.PushManager;
import com.renlarel.life.R;
import com.renlarel.life.receiver.NetworkReceiver;
import com.renlarel.life.service.BackGroudService;

import unnamed.AppBindHelper;
import unnamed.LocationHelper;

/**
 * Home: one grid entry for each screen that nothing else opens.
 */
public class MainActivity extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * Each row is {string resource id, activity class}; the row's index is its grid position, so
	 * both columns must be given for a new entry.
	 */
	private static final Object[][] ENTRIES = {
			{R.string.query_express, com.renlarel.life.activity.query.QueryExpressActivity.class},
			{R.string.send_express, com.renlarel.life.activity.send.SendExpressActivity.class},
			{R.string.call_courier_list, com.renlarel.life.activity.send.CallCourierListActivity.class},
			{R.string.contacts_entry, com.renlarel.life.activity.contacts.ContactsListToMemberActivity.class},
			{R.string.near_express, com.renlarel.life.activity.send.NearExpressListActivity.class},
			{R.string.notice_recipient, NoticeRecipientActivity.class},
			{R.string.setting_title, com.renlarel.life.activity.setting.SettingActivity.class},
	};

	/** Hands NetworkReceiver home itself as its context (it opens NotNetWorkDialog from it), as Android does. */
	private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
		// One NetworkReceiver is created with home and reused for every broadcast.
		private final NetworkReceiver receiver = new NetworkReceiver();

		@Override
		public void onReceive(Context context, Intent intent) {
			// The broadcast's own context is dropped for the activity, so NetworkReceiver starts
			// its dialog from home.
			receiver.onReceive(MainActivity.this, intent);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		String[] labels = new String[ENTRIES.length];
		for (int i = 0; i < ENTRIES.length; i++) {
			// Each label id is unboxed from Object to int; a row whose first element is not an
			// Integer would fail here with ClassCastException.
			labels[i] = getString((Integer) ENTRIES[i][0]);
		}
		GridView grid = (GridView) findViewById(R.id.main_grid);
		grid.setAdapter(new ArrayAdapter<String>(this, R.layout.activity_main_grid_item, R.id.grid_item_text, labels));
		grid.setOnItemClickListener(this);
		// Nothing is handed to the location helper as its second argument.
		LocationHelper.startLocation(this, null);
		// Network state for the whole app while home lives: offline opens NotNetWorkDialog from here.
		registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		// The message service waits for a logged-in member, then keeps its link to the message server.
		startService(new Intent(this, BackGroudService.class));
		// Push, which Settings' switch shows on, is started until the app is bound.
		if (!AppBindHelper.isBound(this)) {
			// The application context is passed rather than the activity; the key comes from the
			// manifest meta-data named api_key.
			PushManager.startWork(getApplicationContext(), 0, AppBindHelper.getMetaData(this, "api_key"));
		}
	}

	@Override
	protected void onDestroy() {
		// Must pair with registerReceiver in onCreate; leaving it out leaks the receiver when home
		// is destroyed.
		unregisterReceiver(networkReceiver);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Valid because the adapter's labels were built from ENTRIES in the same order.
		startActivity(new Intent(this, (Class<?>) ENTRIES[position][1]));
	}
}
