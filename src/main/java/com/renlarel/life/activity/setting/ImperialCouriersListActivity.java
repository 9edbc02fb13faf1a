/*
 * Lists the user's collected couriers fetched from the server and routes taps by launch mode.
 * Under the choose-courier flags, a tap returns the courier as the result and the add button is
 * hidden. Otherwise a tap opens the detail screen under addFlag, and long presses go to
 * CourierLongClickListener. Reply handlers and the update receiver work through the static
 * helpers, which reach couriers, set the adapter, reload and toggle the empty view. The receiver
 * listens for UPDATE_COURIER_LIST from onCreate until onDestroy.
 */
package com.renlarel.life.activity.setting;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renlarel.life.R;
import com.renlarel.life.activity.BaseActivity;
import com.renlarel.life.activity.send.ChooseCourierActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppManager;
import unnamed.ChoiceDialog;
import unnamed.Courier;
import unnamed.ExpressApi;
import unnamed.IdGenerator;
import unnamed.UserRecordDao;
import unnamed.UserUtils;
import unnamed.CourierLongClickListener;
import unnamed.CollectMemberListCallback;
import unnamed.CourierListUpdateReceiver;
import unnamed.DeleteConfirmListener;
import unnamed.ListDeleteCallback;
import unnamed.ImperialCourierAdapter;

public class ImperialCouriersListActivity extends BaseActivity implements AdapterView.OnItemClickListener, DeleteConfirmListener.CourierDeleter {
	private ChoiceDialog deleteDialog;
	
	/**
	 * Drawn from IdGenerator once when the class loads; the detail screen compares its intent
	 * flags against this value.
	 */
	public static final int addFlag = IdGenerator.nextRequestId();

	private BroadcastReceiver updateReceiver;

	private LinearLayout emptyLayout;
	private ListView listView;
	private ImperialCourierAdapter adapter;

	private String token;

	/**
	 * Replaced by a fresh empty list on every load; handlers reach it through getCouriers.
	 */
	private List<Courier> couriers;

	private UserRecordDao courierDao;

	private int launchFlag;
	public static final String simpleName = ImperialCouriersListActivity.class.getSimpleName();

	@Override
	protected void initData() {

	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_imperial_couriers);

		listView = (ListView) findViewById(R.id.imperial_couriers_listView);
		emptyLayout = (LinearLayout) findViewById(R.id.imperial_couriers_empty_layout);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(new CourierLongClickListener(this));
	}

	/**
	 * DeleteConfirmListener holds the position and gets this screen as its CourierDeleter. The
	 * positive slot carries 取消 and the negative slot 确定.
	 */
	public void showDeleteDialog(final int position) {
		deleteDialog = new ChoiceDialog(this);
		deleteDialog.setListener(new DeleteConfirmListener(this, position));
		deleteDialog.setMessage("你确定要删除该快递员？");
		deleteDialog.setTipVisibility(View.GONE);
		deleteDialog.setPositiveText("取消");
		deleteDialog.setNegativeText("确定");
		deleteDialog.show();
	}

	/**
	 * position must index couriers; ListDeleteCallback receives it as well.
	 */
	public void deleteCourier(int position) {
		ListDeleteCallback deleteCallback = new ListDeleteCallback(this, context, true, position);
		Courier courier = couriers.get(position);
		if (courier != null) {
			ExpressApi.deleteCollectMember(deleteCallback, token, courier.getCourierId());
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back_imageBtn:
			finish();
			break;
		case R.id.top_right_into_btn:
			Intent intent = new Intent(context, AddImperialCourierActivity.class);
			// Opens the add screen in addModeFlag mode.
			intent.addFlags(AddImperialCourierActivity.addModeFlag);
			launchActivity(this, intent);
			overridePendingTransition(R.anim.bottom_out, R.anim.top_out);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
		setTitle("收藏的快递员");
		token = UserUtils.getToken(this);
		launchFlag = getIntent().getFlags();
		// In choose-courier mode this screen only picks a courier, so the add button is hidden.
		if (launchFlag == ChooseCourierActivity.INTENT_FLAGS) {
			setRightButtonVisibility(View.GONE);
		} else {
			setRightText("添加");
			setRightTextVisibility(View.VISIBLE);
			setRightButtonVisibility(View.VISIBLE);
		}
		courierDao = new UserRecordDao(context);
		// token must be read before this call, because the request sends it.
		loadCouriers();
		registerUpdateReceiver();
	}

	private void loadCouriers() {
		// The list is emptied before the request, so until the reply arrives the screen holds no
		// couriers.
		couriers = new ArrayList<Courier>();
		ExpressApi.getCollectMemberList(new CollectMemberListCallback(this, this, true), token);
	}

	private void registerUpdateReceiver() {
		updateReceiver = new CourierListUpdateReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("UPDATE_COURIER_LIST");
		registerReceiver(updateReceiver, intentFilter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters only a receiver that was registered.
		if (updateReceiver != null) {
			unregisterReceiver(updateReceiver);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Returns the tapped courier to the caller under RESULT_OK and closes; in other modes
		// opens its details under addFlag.
		if (launchFlag == ChooseCourierActivity.INTENT_FLAGS) {
			Intent intent = new Intent();
			intent.putExtra("CourierModel", couriers.get(position));
			setResult(RESULT_OK, intent);
			finish();
		} else {
			Intent intent = new Intent(context, ImperialCourierInfoDetailActivity.class);
			intent.addFlags(addFlag);
			intent.putExtra("CourierModel", couriers.get(position));
			startActivity(intent);
			overridePendingTransition(R.anim.bottom_out, R.anim.top_out);
		}
	}

	// 供回调类访问的方法
	public static List<Courier> getCouriers(ImperialCouriersListActivity activity) {
		return activity.couriers;
	}

	public static ListView getListView(ImperialCouriersListActivity activity) {
		return activity.listView;
	}

	@Override
	public void dismissDeleteDialog() {
		deleteDialog.dismiss();
	}

	public static void setAdapter(ImperialCouriersListActivity activity, ImperialCourierAdapter adapter) {
		activity.adapter = adapter;
		activity.listView.setAdapter(adapter);
	}

	public static void loadCouriers(ImperialCouriersListActivity activity) {
		activity.loadCouriers();
	}

	/** The empty view shows when there is no courier. */
	public static void showEmptyView(ImperialCouriersListActivity activity) {
		// Reads couriers, so a load must have set the list first.
		activity.emptyLayout.setVisibility(activity.couriers.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
