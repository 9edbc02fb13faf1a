/*
 * Lets the user pick an express company from a locally stored list grouped by sort letter, and
 * returns its id, name and number to the caller. onCreate loads every entry through NetworkDao,
 * rewrites the sort letters into section keys, sorts with the comparator and binds the adapter. It
 * then keeps the intent's flags and "billNo" for code outside the class through the static
 * getters. A result that comes back from a child screen started with request code 1 is forwarded
 * unchanged as this screen's own result.
 */
package com.renlarel.life.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dtr.zbar.build.R;
import com.renlarel.life.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CompanyListAdapter;
import unnamed.DataManager;
import unnamed.ExpressNet;
import unnamed.IdGenerator;
import unnamed.NetItemClickListener;
import unnamed.NetSideBarListener;
import unnamed.NetworkDao;
import unnamed.SortLetterComparator;

public class SelectNetListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * The request code that onActivityResult matches; results with any other code, or with no
	 * data, are ignored.
	 */
	private static int pickRequestCode = 1;
	private ListView listView;
	private SideBar sideBar;
	private TextView overlayText;
	private CompanyListAdapter adapter;
	private List<ExpressNet> netList = new ArrayList<ExpressNet>();
	private DataManager dataManager;
	private SortLetterComparator comparator;
	private NetworkDao netDataSource;
	private int flags;
	/**
	 * Taken once from IdGenerator at class load and shared by every instance.
	 */
	public static final int requestCode = IdGenerator.nextRequestId();

	Map<String, Long> netIdMap = new HashMap<String, Long>();
	private String billNo;

	// 供回调类访问的方法
	public static CompanyListAdapter getAdapter(SelectNetListActivity activity) {
		return activity.adapter;
	}

	public static ListView getListView(SelectNetListActivity activity) {
		return activity.listView;
	}

	public static int getIntentFlags(SelectNetListActivity activity) {
		return activity.flags;
	}

	public static List getNetList(SelectNetListActivity activity) {
		return activity.netList;
	}

	public static String getBillNo(SelectNetListActivity activity) {
		return activity.billNo;
	}

	@Override
	protected void initData() {
		dataManager = DataManager.getInstance();

		comparator = new SortLetterComparator();

	}

	@Override
	protected void initView() {

		setContentView(R.layout.activity_select_netlist);
		setTitle("选择快递公司");
		setCenterVisibility(View.GONE);

		sideBar = (SideBar) findViewById(R.id.sidebar);
		overlayText = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(overlayText);
		sideBar.setOnTouchingLetterChangedListener(new NetSideBarListener(this));

		listView = (ListView) findViewById(R.id.country_lvcountry);
		listView.setOnItemClickListener(new NetItemClickListener(this));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null && requestCode == pickRequestCode) {
			Intent intent = new Intent();
			// A missing "id" extra comes through as -1, and the name may be null; both are copied
			// into the new result as they are.
			Long id = data.getLongExtra("id", -1);
			String name = data.getStringExtra("name");
			intent.putExtra("id", id);
			intent.putExtra("name", name);
			setResult(RESULT_OK, intent);
			finish();
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bar_left_btn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		netDataSource = new NetworkDao(context);
		netList = normalizeSections();

		// The sort and setAdapter use comparator and listView, which are assigned only in initData
		// and initView, so both must have run before this point.
		Collections.sort(netList, comparator);
		adapter = new CompanyListAdapter(context, netList);
		listView.setAdapter(adapter);

		Intent intent = getIntent();
		// Read after the list is built and only stored, for the static getters to hand out.
		flags = intent.getFlags();
		billNo = intent.getStringExtra("billNo");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.putExtra("id", netList.get(position).getNetId());
		intent.putExtra("name", netList.get(position).getNetName());
		intent.putExtra("netNum", netList.get(position).getNetNum());
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Rewrites each sort letter in place: anything that is not one uppercase ASCII letter becomes
	 * "#", and a common-use entry with a letter becomes "*". For example "b" gives "#" and "K" on
	 * a common-use entry gives "*", but a common-use entry whose letter is "5" still gets "#"
	 * because the first test wins. A null sort letter throws NullPointerException.
	 */
	private List<ExpressNet> normalizeSections() {
		List<ExpressNet> list = netDataSource.queryAll();
		for (int i = 0; i < list.size(); i++) {
			// 判断是否为大写字母
			if (!list.get(i).getSortLetter().matches("[A-Z]")) {
				// 不是,则命名为"#"
				list.get(i).setSortLetter("#");
			} else if (list.get(i).isCommonUse()) {
				list.get(i).setSortLetter("*");
			}
		}
		return list;
	}
}
