/*
 * Shows a letter-indexed list of companies so the user can pick one branch, and returns the chosen
 * Company to the caller as the "CompModel" extra. onCreate reads netId, addrId and compTypeNum
 * from the "COMP" bundle and wires the side bar and list. It then either sorts and shows compList
 * at once or, when that list is empty, sends a query built from those extras with a handler that
 * is given this activity. The public static accessors expose the private list, adapter,
 * comparator, side bar and initials helper so that code outside the class can read and replace
 * them.
 */
package com.renlarel.life.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dtr.zbar.build.R;
import com.renlarel.life.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.DivisionComparator;
import unnamed.DivisionPromptHandler;
import unnamed.DivisionSideBarListener;
import unnamed.ExpressApi;
import unnamed.FirstLetterHelper;
import unnamed.IdGenerator;
import unnamed.LetterIndexAdapter;
import unnamed.Company;
import unnamed.Logger;

// 地址选择网点
public class SelectDivisionByAddrListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	public static final String TAG = SelectDivisionByAddrListActivity.class.getSimpleName();

	/**
	 * Taken once from IdGenerator when the class is loaded, so every instance shares the same
	 * value.
	 */
	public static final int requestCode = IdGenerator.nextRequestId();

	private FrameLayout contentFrame;
	private LinearLayout bottomBar;
	private ListView listView;
	private SideBar sideBar;
	private TextView overlayText;
	private TextView addTextView;
	private DivisionComparator comparator;
	private LetterIndexAdapter adapter;
	private List<Company> compList = new ArrayList<Company>();
	/**
	 * Stays 0, as addressId does, when the intent has no "COMP" bundle; both are then sent as "0"
	 * in the query.
	 */
	private Long netId = 0l;
	private long addressId;
	private String compTypeNum;

	// 供回调类访问的方法
	public static List setCompList(SelectDivisionByAddrListActivity activity, List list) {
		activity.compList = list;
		return list;
	}

	public static LetterIndexAdapter getAdapter(SelectDivisionByAddrListActivity activity) {
		return activity.adapter;
	}

	public static LetterIndexAdapter setAdapter(SelectDivisionByAddrListActivity activity, LetterIndexAdapter adapter) {
		activity.adapter = adapter;
		return adapter;
	}

	public static ListView getListView(SelectDivisionByAddrListActivity activity) {
		return activity.listView;
	}

	public static void applyInitials(SelectDivisionByAddrListActivity activity, List list) {
		activity.computeInitials(list);
	}

	public static String getCompTypeNum(SelectDivisionByAddrListActivity activity) {
		return activity.compTypeNum;
	}

	public static List getCompList(SelectDivisionByAddrListActivity activity) {
		return activity.compList;
	}

	public static DivisionComparator getComparator(SelectDivisionByAddrListActivity activity) {
		return activity.comparator;
	}

	public static SideBar getSideBar(SelectDivisionByAddrListActivity activity) {
		return activity.sideBar;
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initView() {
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
		setContentView(R.layout.activity_select_division_by_address);
		setTitle("选择营业分部");
		readIntentExtras();

		listView = (ListView) findViewById(R.id.listview);
		addTextView = (TextView) findViewById(R.id.button);
		addTextView.setText("申请添加营业分部");
		overlayText = (TextView) findViewById(R.id.dialog);
		contentFrame = (FrameLayout) findViewById(R.id.contentFrame);
		bottomBar = (LinearLayout) findViewById(R.id.add_division_bottom_bar);
		sideBar = (SideBar) findViewById(R.id.division_sidebar);
		sideBar.setTextView(overlayText);
		// Hidden until there is a list to index; only the non-empty branch below makes it visible
		// here.
		sideBar.setVisibility(View.GONE);
		comparator = new DivisionComparator(this);

		sideBar.setOnTouchingLetterChangedListener(new DivisionSideBarListener(this));
		listView.setOnItemClickListener(this);

		// compList starts as an empty list and nothing before this line fills it, so a fresh
		// create takes the else branch and queries the server.
		if (compList != null && compList.size() > 0) {
			Collections.sort(compList, comparator);// 对列表进行排序
			adapter = new LetterIndexAdapter(context, compList);
			listView.setAdapter(adapter);

			sideBar.setVisibility(View.VISIBLE);
		} else {
			requestComps(netId, addressId);
		}
	}

	/**
	 * Sets each company's first letter in place from the first character of its name, passed
	 * through FirstLetterHelper and uppercased with the default locale. An empty name makes
	 * substring(0, 1) throw StringIndexOutOfBoundsException.
	 */
	private void computeInitials(List<Company> companies) {

		Locale locale = Locale.getDefault();
		for (int i = 0; i < companies.size(); i++) {
			String firstLetter = FirstLetterHelper.getFirstLetter(companies.get(i).getCompName().substring(0, 1));
			firstLetter = firstLetter.toUpperCase(locale);
			companies.get(i).setFirstLetter(firstLetter);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Intent intent = new Intent();
		// position is used directly as an index into compList, so the list shown must be compList
		// in the same order; the sort in onCreate reorders compList itself.
		intent.putExtra("CompModel", compList.get(position));
		setResult(RESULT_OK, intent);
		finish();
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		Bundle comp = intent.getBundleExtra("COMP");
		if (comp != null) {
			// netId arrives as an int and is widened to long; addrId arrives as a string, so a
			// missing or non-numeric value makes Long.parseLong throw NumberFormatException.
			netId = (long) comp.getInt("netId");
			addressId = Long.parseLong(comp.getString("addrId"));
			compTypeNum = comp.getString("compTypeNum");
		}
	}

	/**
	 * 请求网点
	 */
	private void requestComps(long netId, long addrId) {
		DivisionPromptHandler handler = new DivisionPromptHandler(this, this, true);
		Logger.logNoOp(TAG, "getPromptCompForMobile传参###netid=" + netId + "#compTypeNum=" + compTypeNum + "#addressId=" + addrId + "#roleid=" + "0");
		// Both ids are sent as strings together with a fixed role id of "0" and compTypeNum, which
		// is null when no bundle was passed.
		ExpressApi.queryPromptCompanies(handler, String.valueOf(netId), compTypeNum, String.valueOf(addrId), "0");
	}
}
