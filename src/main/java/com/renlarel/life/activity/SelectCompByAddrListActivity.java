/*
 * Shows the sites of one net in one region. initData reads the COMP bundle and sends
 * queryPromptCompanies with a CompPromptHandler that is handed the activity. Through the static
 * accessors other classes reach the comparator, adapter, list view, side bar and compTypeNum, and
 * applyInitials sets the letter each row is indexed by. A tap returns the Company at that position
 * of compList as the CompModel extra.
 */
package com.renlarel.life.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.renlarel.life.R;
import com.renlarel.life.widget.SideBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.CompComparator;
import unnamed.CompPromptHandler;
import unnamed.CompSideBarListener;
import unnamed.Company;
import unnamed.ExpressApi;
import unnamed.IdGenerator;
import unnamed.LetterIndexAdapter;
import unnamed.StringUtils;

/**
 * 选择站点: the sites of one net in one region (getPromptCompForMobile), letter-indexed; a tap
 * returns the Company as CompModel. Reads the COMP bundle {netId int, addrId, compTypeNum} as
 * SelectDivisionByAddrListActivity does.
 */
public class SelectCompByAddrListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	public static final String TAG = SelectCompByAddrListActivity.class.getSimpleName();

	public static final int requestCode = IdGenerator.nextRequestId();

	/**
	 * Public so the result can be put into it; it must keep the adapter's row order, since
	 * onItemClick indexes it by position.
	 */
	public List<Company> compList = new ArrayList<Company>();
	private ListView listView;
	private SideBar sideBar;
	private TextView overlayText;
	private CompComparator comparator;
	private LetterIndexAdapter adapter;
	private long netId;
	private String addrId;
	private String compTypeNum;

	// 供回调类访问的方法
	public static String getCompTypeNum(SelectCompByAddrListActivity activity) {
		return activity.compTypeNum;
	}

	/** Sets each branch's first letter from its name's pinyin initial ("#" for a name without one). */
	public static void applyInitials(SelectCompByAddrListActivity activity, List<Company> list) {
		for (Company company : list) {
			String name = company.getCompName();
			// A null or empty name gets "#"; any other name gets its first letter, upper-cased
			// with the default locale, e.g. b becomes B. getFirstLetter must not return null here.
			company.setFirstLetter(name == null || name.length() == 0 ? "#" : StringUtils.getFirstLetter(name).toUpperCase(Locale.getDefault()));
		}
	}

	public static CompComparator getComparator(SelectCompByAddrListActivity activity) {
		return activity.comparator;
	}

	/**
	 * Returns its argument, so a caller can assign the adapter and use it in one expression.
	 */
	public static LetterIndexAdapter setAdapter(SelectCompByAddrListActivity activity, LetterIndexAdapter adapter) {
		activity.adapter = adapter;
		return adapter;
	}

	public static LetterIndexAdapter getAdapter(SelectCompByAddrListActivity activity) {
		return activity.adapter;
	}

	public static ListView getListView(SelectCompByAddrListActivity activity) {
		return activity.listView;
	}

	public static SideBar getSideBar(SelectCompByAddrListActivity activity) {
		return activity.sideBar;
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_select_division_by_address);
		setTitle("选择站点");
		listView = (ListView) findViewById(R.id.listview);
		overlayText = (TextView) findViewById(R.id.dialog);
		sideBar = (SideBar) findViewById(R.id.division_sidebar);
		sideBar.setTextView(overlayText);
		// The side bar starts hidden; its letter overlay is set just above.
		sideBar.setVisibility(View.GONE);
		sideBar.setOnTouchingLetterChangedListener(new CompSideBarListener(this));
		listView.setOnItemClickListener(this);
		// The layout is shared with the division picker, whose bottom add bar does not apply to
		// this screen.
		findViewById(R.id.add_division_bottom_bar).setVisibility(View.GONE);
	}

	@Override
	protected void initData() {
		comparator = new CompComparator(this);
		Bundle comp = getIntent().getBundleExtra("COMP");
		// Without the bundle, netId stays 0 and addrId and compTypeNum stay null, yet the query is
		// still sent.
		if (comp != null) {
			// netId is read as an int from the bundle and widened to long.
			netId = comp.getInt("netId");
			addrId = comp.getString("addrId");
			compTypeNum = comp.getString("compTypeNum");
		}
		ExpressApi.queryPromptCompanies(new CompPromptHandler(this, this, true), String.valueOf(netId), compTypeNum, addrId, "0");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// This screen closes on bar_left_btn, not title_bar_back as the other pickers do.
		if (v.getId() == R.id.bar_left_btn) {
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// putExtra requires Company to be Serializable or Parcelable; the caller reads it back
		// under CompModel.
		intent.putExtra("CompModel", compList.get(position));
		setResult(RESULT_OK, intent);
		finish();
	}
}
