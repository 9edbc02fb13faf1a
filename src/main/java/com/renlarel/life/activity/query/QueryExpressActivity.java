/*
 * Parcel lookup home screen: an expandable list of three groups (recent, subscribed, and an okdi
 * list), plus entry points to scan a code or type a number. initData creates the empty lists,
 * per-group flags and an ExpressHandler; initView routes the list's group, child and long-click
 * events to this activity. Each resume posts message 0 to the handler and, for a logged-in user,
 * requests two lists from ExpressApi with the session token, with results arriving through
 * callback objects. Static accessors expose the lists, flags, DAO, list view and handler, and
 * install the adapter.
 */
package com.renlarel.life.activity.query;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlarel.life.R;
import com.renlarel.life.activity.BaseActivity;
import com.renlarel.life.zbar.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppStorage;
import unnamed.ExpressApi;
import unnamed.ExpressHandler;
import unnamed.ExpressPackage;
import unnamed.NegativeClickListener;
import unnamed.PackageListAdapter;
import unnamed.ParcelLogCallback;
import unnamed.PositiveClickListener;
import unnamed.SendParcelsCallback;
import unnamed.UserInfo;
import unnamed.WaybillDao;

/**
 * 查快件首页
 */
public class QueryExpressActivity extends BaseActivity implements
		AdapterView.OnItemLongClickListener,
		ExpandableListView.OnChildClickListener,
		ExpandableListView.OnGroupClickListener {

	private TextView manualEntryView;
	private ImageView scanButton;
	private ExpandableListView expressListView;

	private AppStorage sessionManager;

	private boolean loggedIn = false;

	private List<ExpressPackage> recentExpresses;
	private List<ExpressPackage> okdiExpresses;
	private List<ExpressPackage> subscribedExpresses;

	/**
	 * One flag per group, indexed 0 to 2 in the same order onChildClick maps groups; all start
	 * true.
	 */
	private Boolean[] groupExpanded;
	private Handler handler;

	private WaybillDao waybillDao;

	private PackageListAdapter expressAdapter;

	@Override
	protected void initData() {
		setTitle("查快递");
		sessionManager = AppStorage.getInstance(this);
		waybillDao = new WaybillDao(this);
		recentExpresses = new ArrayList<ExpressPackage>();
		subscribedExpresses = new ArrayList<ExpressPackage>();
		okdiExpresses = new ArrayList<ExpressPackage>();
		groupExpanded = new Boolean[] { true, true, true };
		handler = new ExpressHandler(this);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_query_express);

		manualEntryView = (TextView) findViewById(R.id.tv_manual_entry);
		scanButton = (ImageView) findViewById(R.id.iv_scan);
		expressListView = (ExpandableListView) findViewById(R.id.expandablelistview_express);

		scanButton.setOnClickListener(this);
		manualEntryView.setOnClickListener(this);
		manualEntryView.setLongClickable(false);

		expressListView.setOnGroupClickListener(this);
		expressListView.setOnChildClickListener(this);
		expressListView.setOnItemLongClickListener(this);
		expressListView.setGroupIndicator(null);
	}

	/**
	 * 长按监听事件
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The flat position counts group headers, so it is converted to a packed group/child
		// position. A header row yields child -1; the second parcel under group 0 yields group 0,
		// child 1.
		long pos = ((ExpandableListView) parent)
				.getExpandableListPosition(position);
		int groupPosition = ExpandableListView.getPackedPositionGroup(pos);
		int childPosition = ExpandableListView.getPackedPositionChild(pos);
		Log.i("@@@", "groupPosition = " + groupPosition);
		Log.i("@@@", "childPosition = " + childPosition);

		// Only children of group 0 offer deletion; returning true consumes every long press,
		// ignored ones included.
		if ((groupPosition == 0) && (childPosition >= 0)) {
			showDeleteDialog(childPosition);
		}
		return true;
	}

	/**
	 * 删除当前item弹出dialog
	 * 
	 * @param position
	 */
	private void showDeleteDialog(final int position) {
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("您确定要删除该条记录吗？")
				.setPositiveButton("确定", new PositiveClickListener(this, position))
				.setNegativeButton("取消",
						new NegativeClickListener(this)).show();
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Returning false lets the list still expand or collapse, so the flag mirrors the group
		// only while every toggle passes through here.
		groupExpanded[groupPosition] = !groupExpanded[groupPosition];
		return false;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		ExpressPackage express = null;
		Intent dynamicIntent = new Intent(context, ExpressDynamicDetailActivity.class);
		// 0 is recent, 1 subscribed, 2 the okdi list; only group 2 adds the "okdi" extra.
		switch (groupPosition) {
		case 0:
			express = recentExpresses.get(childPosition);
			break;
		case 1:
			express = subscribedExpresses.get(childPosition);
			break;
		case 2:
			express = okdiExpresses.get(childPosition);
			dynamicIntent.putExtra("okdi", true);
			break;
		default:
			break;
		}
		// getIsCheck() equal to 1 sends "from" as true; any other value sends false.
		if (express.getIsCheck() == 1) {
			dynamicIntent.putExtra("from", true);
		} else {
			dynamicIntent.putExtra("from", false);
		}
		// Note "kuaiCode" carries getNetNum() and "type" carries getMemberId().
		dynamicIntent.putExtra("netId", express.getNetId());
		dynamicIntent.putExtra("billNo", express.getBillNo());
		dynamicIntent.putExtra("express_name", express.getExpressName());
		dynamicIntent.putExtra("kuaiCode", express.getNetNum());
		dynamicIntent.putExtra("type", express.getMemberId());
		startActivity(dynamicIntent);
		return false;
	}

	@Override
	public void onClick(View v) {
		Intent inputIntent;
		Intent scanIntent;
		switch (v.getId()) {
		case R.id.iv_scan: // 点击"扫一扫"
			scanIntent = new Intent(QueryExpressActivity.this,
					CaptureActivity.class);
			openActivity(this, scanIntent);
			break;
		case R.id.tv_manual_entry: // 点击"手工输入"
			inputIntent = new Intent(QueryExpressActivity.this,
					InputCourierNumberActivity.class);
			openActivity(this, inputIntent);
			break;
		case R.id.iv_finish: // 点击返回键
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Posted on every resume, before and regardless of the login check.
		handler.sendEmptyMessage(0);
		UserInfo info = (UserInfo) sessionManager.getObject("userInfo");

		// 已登录时请求快递列表
		if (info != null && info.isLoggedIn()) {
			loggedIn = info.isLoggedIn();

			// The okdi list is requested first; each result goes to its own callback.
			queryOkdiExpress(info.getToken());

			queryExpress(info.getToken());

		}
	}

	private void queryExpress(String token) {
		ExpressApi.queryPersonalSendParcels(new SendParcelsCallback(this, this,
				false), token);
	}

	private void queryOkdiExpress(String token) {
		ExpressApi.queryParcelLogList(
				new ParcelLogCallback(this, this, false), token);

	}

	public static List<ExpressPackage> getRecentExpresses(QueryExpressActivity activity) {
		return activity.recentExpresses;
	}

	public static List<ExpressPackage> getSubscribedExpresses(QueryExpressActivity activity) {
		return activity.subscribedExpresses;
	}

	public static List<ExpressPackage> getOkdiExpresses(QueryExpressActivity activity) {
		return activity.okdiExpresses;
	}

	public static Boolean[] getGroupExpanded(QueryExpressActivity activity) {
		return activity.groupExpanded;
	}

	public static WaybillDao getWaybillDao(QueryExpressActivity activity) {
		return activity.waybillDao;
	}

	public static void setExpressAdapter(QueryExpressActivity activity, PackageListAdapter adapter) {
		activity.expressAdapter = adapter;
	}

	public static ExpandableListView getExpressListView(QueryExpressActivity activity) {
		return activity.expressListView;
	}

	public static boolean isLoggedIn(QueryExpressActivity activity) {
		return activity.loggedIn;
	}

	public static Handler getHandler(QueryExpressActivity activity) {
		return activity.handler;
	}
}
