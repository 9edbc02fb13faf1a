/*
 * Shows one level of regions. initData loads the children of parentId, gives each its name's first
 * letter as pending value, records name to id in addressIdMap, sorts with AddressComparator and
 * binds NameIndexAdapter. The side bar and item-click listeners receive the activity and reach its
 * list, levels, adapter and selection through the static accessors. onActivityResult passes a
 * deeper level's result straight up, so each level closes in turn.
 */
package com.renlarel.life.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renlarel.life.R;
import com.renlarel.life.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AddressComparator;
import unnamed.AddressItemClickListener;
import unnamed.AddressSideBarListener;
import unnamed.CategoryDao;
import unnamed.DicAddress;
import unnamed.NameIndexAdapter;
import unnamed.StringUtils;

/**
 * One level of a region pick over the local dic_address table: the children of parentId,
 * letter-indexed. Below finishLevel a tap opens the next level (AddressItemClickListener); the
 * last level's pick (id, name) is handed back through every level.
 */
public class SelectAddressListActivity extends BaseActivity {

	/**
	 * Public so listeners can map a name to its id; when two regions share a name, the later one's
	 * id wins.
	 */
	public Map<String, Long> addressIdMap = new HashMap<String, Long>();
	private List<DicAddress> addressList = new ArrayList<DicAddress>();
	private NameIndexAdapter adapter;
	private ListView listView;
	private SideBar sideBar;
	private int addLevel;
	private int finishLevel;
	private String selectedName;
	private Long selectedId;

	// 供回调类访问的方法
	public static List<DicAddress> getAddressList(SelectAddressListActivity activity) {
		return activity.addressList;
	}

	public static void setSelectedName(SelectAddressListActivity activity, String name) {
		activity.selectedName = name;
	}

	public static String getSelectedName(SelectAddressListActivity activity) {
		return activity.selectedName;
	}

	public static void setSelectedId(SelectAddressListActivity activity, Long id) {
		activity.selectedId = id;
	}

	public static Long getSelectedId(SelectAddressListActivity activity) {
		return activity.selectedId;
	}

	public static int getAddLevel(SelectAddressListActivity activity) {
		return activity.addLevel;
	}

	public static int getFinishLevel(SelectAddressListActivity activity) {
		return activity.finishLevel;
	}

	public static NameIndexAdapter getAdapter(SelectAddressListActivity activity) {
		return activity.adapter;
	}

	public static ListView getListView(SelectAddressListActivity activity) {
		return activity.listView;
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_select_address);
		setTitle("选择地区");
		listView = (ListView) findViewById(R.id.address_list);
		sideBar = (SideBar) findViewById(R.id.address_sidebar);
		sideBar.setTextView((TextView) findViewById(R.id.address_letter_dialog));
		sideBar.setOnTouchingLetterChangedListener(new AddressSideBarListener(this));
		listView.setOnItemClickListener(new AddressItemClickListener(this));
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		addLevel = intent.getIntExtra("addLevel", 2);
		finishLevel = intent.getIntExtra("finishLevel", 5);
		// addLevel and finishLevel are only read here and exposed to the click listener.
		addressList = new CategoryDao(this).findByParentId(intent.getLongExtra("parentId", 10L));
		for (DicAddress address : addressList) {
			// Letters are set before sorting, and the adapter gets the list in its sorted order,
			// so positions follow that order.
			address.setPendingValue(StringUtils.getFirstLetter(address.getAddName()));
			addressIdMap.put(address.getAddName(), address.getAddId());
		}
		Collections.sort(addressList, new AddressComparator(this));
		adapter = new NameIndexAdapter(this, addressList);
		listView.setAdapter(adapter);
	}

	/** The next level's pick goes back the same way. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 0 with RESULT_OK and data is forwarded; a cancelled deeper level
		// leaves this one open.
		if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.title_bar_back) {
			// The back control closes this level with no result, so the level that started it
			// stays open.
			finish();
		}
	}
}
