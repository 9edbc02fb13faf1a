/*
 * Shows one list screen that combines courier broadcasts and courier tasks fetched for the current
 * user. initData builds the holders and requests both feeds. Responses come back through the
 * static accessors to parseBroadcasts and parseTasks; each saves the raw JSON in AppStorage,
 * rebuilds its own list and posts message 0 or 1 to CourierListHandler. Every parsed order carries
 * a status from 1 to 6, and onItemClick uses that status on the tapped entry of displayList to
 * choose one of three detail screens. A receiver for "call.courier.list.update" stays registered
 * from initData until onDestroy.
 */
package com.renlarel.life.activity.send;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renlarel.life.R;
import com.renlarel.life.activity.BaseActivity;
import com.renlarel.life.receiver.NetworkReceiver;
import com.renlarel.life.widget.CustomTimer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppStorage;
import unnamed.BroadcastListCallback;
import unnamed.CourierListAdapter;
import unnamed.CourierListHandler;
import unnamed.ExpressApi;
import unnamed.ExpressOrder;
import unnamed.ListUpdateReceiver;
import unnamed.TaskListCallback;
import unnamed.UserUtils;

/**
 * Handles row taps through OnItemClickListener and handles the back controls by overriding the
 * inherited onClick.
 */
public class CallCourierListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private ListView listView;
	private LinearLayout backLayout, emptyLayout;
	/**
	 * In this class it is only assigned through setDisplayList, so it stays null until that is
	 * called.
	 */
	private List<ExpressOrder> displayList;
	/**
	 * Holds only broadcasts whose server status was 1 or 5, stored as status 1 or 2.
	 */
	private List<ExpressOrder> broadcastList;
	/**
	 * Holds only tasks whose status was remapped to 3, 4, 5 or 6.
	 */
	private List<ExpressOrder> taskList;
	/**
	 * Gets message 0 after every broadcast parse and message 1 after every task parse, including
	 * parses that hit a JSON error.
	 */
	public CourierListHandler handler;
	private CourierListAdapter adapter;

	private String userMobile;
	/**
	 * Keeps the last raw responses under the keys "broadcast" and "task".
	 */
	private AppStorage dataLogger;
	private BroadcastReceiver receiver;

	// 供回调、Handler 和广播接收器访问的方法

	public static List<ExpressOrder> getBroadcastList(CallCourierListActivity activity) {
		return activity.broadcastList;
	}

	/**
	 * Returns the list it stores, so a caller can assign it and use it in one expression.
	 */
	public static List<ExpressOrder> setDisplayList(CallCourierListActivity activity,
			List<ExpressOrder> list) {
		activity.displayList = list;
		return list;
	}

	public static CourierListAdapter setAdapter(CallCourierListActivity activity,
			CourierListAdapter adapter) {
		activity.adapter = adapter;
		return adapter;
	}

	public static void doParseBroadcasts(CallCourierListActivity activity, String response) {
		activity.parseBroadcasts(response);
	}

	public static List<ExpressOrder> getDisplayList(CallCourierListActivity activity) {
		return activity.displayList;
	}

	public static void doParseTasks(CallCourierListActivity activity, String response) {
		activity.parseTasks(response);
	}

	public static List<ExpressOrder> getTaskList(CallCourierListActivity activity) {
		return activity.taskList;
	}

	public static void doLoadTasks(CallCourierListActivity activity, String userMobile) {
		activity.loadTasks(userMobile);
	}

	public static CourierListAdapter getAdapter(CallCourierListActivity activity) {
		return activity.adapter;
	}

	public static ListView getListView(CallCourierListActivity activity) {
		return activity.listView;
	}

	public static LinearLayout getEmptyLayout(CallCourierListActivity activity) {
		return activity.emptyLayout;
	}

	public static AppStorage getDataLogger(CallCourierListActivity activity) {
		return activity.dataLogger;
	}

	public static String getUserMobile(CallCourierListActivity activity) {
		return activity.userMobile;
	}

	/**
	 * 获取广播
	 */
	public void loadBroadcasts(String userMobile) {
		// Nothing is returned here; broadcastList changes only when doParseBroadcasts hands a
		// response to parseBroadcasts.
		ExpressApi.getBroadcasts(new BroadcastListCallback(this, CallCourierListActivity.this, true), userMobile);
	}

	/**
	 * 获取任务
	 */
	private void loadTasks(String userMobile) {
		ExpressApi.getTasks(new TaskListCallback(this, CallCourierListActivity.this, true), userMobile);
	}

	/**
	 * 广播解析
	 */
	private void parseBroadcasts(String response) {
		try {
			JSONObject jsonObj = new JSONObject(response);
			// When success is false nothing is saved or cleared, so the previous broadcasts stay
			// in the list.
			if (jsonObj.getBoolean("success")) {
				dataLogger.save("broadcast", response);
				// A JSON error later in the loop leaves only the entries added before it.
				broadcastList.clear();

				JSONArray arrayObjs = new JSONArray(jsonObj.getString("data"));

				for (int i = 0; i < arrayObjs.length(); i++) {
					// Each array element is read as a string and parsed again as its own object.
					JSONObject obj = new JSONObject(arrayObjs.optString(i));
					String addresseeAddress = obj.getString("addresseeAddress");
					String broadcastId = obj.getString("broadcastId");
					String broadcastRemark = obj.getString("broadcastRemark");
					String broadcastStatus = obj.getString("broadcastStatus");
					String broadcastType = obj.getString("broadcastType");
					String createTime = obj.getString("createTime");
					boolean newFlag = obj.getBoolean("newFlag");
					String totalCount = obj.getString("totalCount");
					String totalWeight = obj.getString("totalWeight");
					String senderName = obj.getString("senderName");
					String senderMobile = obj.getString("senderMobile");
					String senderAddressId = obj.getString("senderAddressId");
					String senderAddressName = obj
							.getString("senderAddressName");
					String senderDetailAddressName = obj
							.getString("senderDetailAddressName");
					String senderLongitude = obj.getString("senderLongitude");
					String senderLatitude = obj.getString("senderLatitude");
					// Blank statuses are skipped here, before Integer.parseInt sees them.
					if (TextUtils.isEmpty(broadcastStatus)) {
						continue;
					}
					// Only statuses 1 and 5 become orders, and 5 is stored as 2. For example, a
					// broadcast sent with status "5" later opens the broadcast detail screen with
					// type 2.
					switch (Integer.parseInt(broadcastStatus)) {
					case 1:
					case 5:
						if (Integer.parseInt(broadcastStatus) == 5) {
							broadcastStatus = 2 + "";
						}
						// createTime gets CustomTimer.WINDOW (three hours, 10,800,000 ms) added, so a
						// createTime of 1,000 is stored as 10,801,000.
						ExpressOrder order = new ExpressOrder();
						order.setId(broadcastId);
						order.setType(broadcastType);
						order.setTotalCount(totalCount);
						order.setTotalWeight(totalWeight);
						order.setRemark(broadcastRemark);
						order.setStatus(broadcastStatus);
						order.setSenderName(senderName);
						order.setSenderMobile(senderMobile);
						order.setAddresseeAddress(addresseeAddress);
						order.setSenderAddressId(senderAddressId);
						order.setSenderAddressName(senderAddressName);
						order.setSenderDetailAddressName(senderDetailAddressName);
						order.setSenderLongitude(senderLongitude);
						order.setSenderLatitude(senderLatitude);

						// 创建时间加上3个小时
						order.setCreateTime(CustomTimer.WINDOW
								+ Long.parseLong(createTime));

						// onItemClick reads this flag only for status 1 orders.
						order.setNewFlag(newFlag);
						broadcastList.add(order);
						break;

					default:
						break;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.i("@@@", "广播  " + e.getMessage());
		}
		// Sent outside the try, so the handler is told even when parsing failed.
		handler.sendEmptyMessage(0);
	}

	/**
	 * 任务解析
	 */
	private void parseTasks(String response) {
		try {
			// Unlike parseBroadcasts, the response is saved and the list cleared before any check.
			// A response that fails to parse therefore leaves the list empty or holding only the
			// tasks read before the error.
			dataLogger.save("task", response);
			taskList.clear();
			JSONObject jsonObj = new JSONObject(response);
			String data = jsonObj.getString("data");

			// Tasks sit one level deeper than broadcasts, under data.items.
			data = new JSONObject(data).getString("items");

			JSONArray arrayObjs = new JSONArray(data);

			for (int i = 0; i < arrayObjs.length(); i++) {
				JSONObject obj = new JSONObject(arrayObjs.optString(i));
				String createTimePersonal = obj.getString("createTimePersonal"); // 任务创建时间
				String netName = obj.getString("netName"); // 网点名称
				String parEstimateCount = obj.getString("parEstimateCount"); // 预计单量
				String parEstimateWeight = obj.getString("parEstimateWeight"); // 预计重量
				String taskId = obj.getString("taskId"); // 任务id
				String taskProcessDesc = obj.getString("taskProcessDesc"); // 当前的骑手姓名，有可能为空
				String taskStatus = obj.getString("taskStatus"); // 转交状态
				String taskTransmitCause = obj.getString("taskTransmitCause"); // 转交状态失败原因
				boolean sendStatus = obj.getBoolean("sendStatus"); // 是否可以本人领取
				if (TextUtils.isEmpty(taskStatus)) {
					continue;
				}
				// Server task statuses are remapped so they do not collide with broadcast statuses
				// 1 and 2. 0 becomes 6. 1 becomes 3 when sendStatus allows the user to claim the
				// task, else 6. 3 becomes 5 for a cause code below 10 and 4 otherwise (a cause that
				// is not a number included), and is dropped when the cause is blank. Any other
				// status is dropped.
				switch (Integer.parseInt(taskStatus)) {
				case 0:
					taskStatus = 6 + "";
					break;
				case 1:
					if (sendStatus) {
						taskStatus = 3 + "";
					} else {
						taskStatus = 6 + "";
					}
					break;
				case 3:
					if (TextUtils.isEmpty(taskTransmitCause.trim())) {
						continue;
					}
					// For example, cause "7" gives status 5, cause "12" gives 4, and cause "abc"
					// gives 4.
					if (TextUtils.isDigitsOnly(taskTransmitCause) && Integer.parseInt(taskTransmitCause) < 10) {
						taskStatus = 5 + "";
					} else {
						taskStatus = 4 + "";
					}
					break;

				default:
					continue;
				}

				ExpressOrder order = new ExpressOrder();
				order.setStatus(taskStatus);
				// Keeps only the text after the full-width colon as the courier name (all of it
				// without a colon).
				if (!TextUtils.isEmpty(taskProcessDesc)) {
					order.setCourierName(taskProcessDesc.substring(taskProcessDesc.indexOf("：") + 1));
				}
				order.setTotalCount(parEstimateCount);
				order.setTotalWeight(parEstimateWeight);
				order.setNetName(netName);
				// Task times are stored as sent, without the offset that broadcast times get.
				order.setCreateTime(Long.parseLong(createTimePersonal));
				order.setId(taskId);

				taskList.add(order);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Sent outside the try, so the handler hears about failed task parses as well.
		handler.sendEmptyMessage(1);
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_call_courier_list);

		listView = (ListView) findViewById(R.id.call_courier_list);
		listView.setOnItemClickListener(this);

		emptyLayout = (LinearLayout) findViewById(R.id.empty_prompt);

		backLayout = (LinearLayout) findViewById(R.id.back);
		backLayout.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		setTitle("叫快递列表");

		// The same value is passed to both API requests below.
		userMobile = UserUtils.getToken(this);

		// The handler, both lists and dataLogger must exist before the two loads run, because the
		// parse methods clear the lists, save through dataLogger and post to the handler.
		handler = new CourierListHandler(this);
		broadcastList = new ArrayList<ExpressOrder>();
		taskList = new ArrayList<ExpressOrder>();
		dataLogger = AppStorage.getInstance(context);

		// 动态注册广播
		IntentFilter filter = new IntentFilter();
		filter.addAction("call.courier.list.update");
		// Asks for the highest possible order among receivers when this action is sent as an
		// ordered broadcast.
		filter.setPriority(Integer.MAX_VALUE);

		// The receiver gets this activity so it can reach the list and loader accessors.
		receiver = new ListUpdateReceiver(this, null);
		registerReceiver(receiver, filter);

		loadBroadcasts(userMobile);
		loadTasks(userMobile);
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first; the two cases below only close this screen.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.btn_title_left:
			// 退出当前界面，返回上一级页面
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps do nothing while NetworkReceiver.noConnectivity is set.
		if (NetworkReceiver.noConnectivity) {
			return;
		}

		ExpressOrder order = displayList.get(position);
		// Statuses 1 and 2 come from broadcasts and 3 to 6 from tasks; anything else falls to the
		// default case and does nothing.
		int type = Integer.parseInt(order.getStatus());
		switch (type) {
		case 1:
		case 2:
			// 跳转到广播详情页面
			Intent intent = new Intent(context, CourierBroadcastDetailsActivity.class);
			intent.putExtra("id", order.getId()); // 广播详情id
			intent.putExtra("type", type);

			// Only a status 1 broadcast can carry isNewFlag; status 2 entries never pass it.
			if (type == 1 && order.isNewFlag()) {
				intent.putExtra("isNewFlag", true);
			}
			startActivity(intent);
			break;
		// Status 3 is produced only for server task status 1 with sendStatus true.
		case 3:
			// 跳转到任务详情页面
			Intent intent2 = new Intent(context, CourierDetailsForDJJActivity.class);
			intent2.putExtra("id", order.getId());
			startActivity(intent2);
			break;
		// These three statuses share one screen, which tells them apart by the type extra.
		case 4:
		case 5:
		case 6:
			// 跳转到任务详情页面
			Intent intent3 = new Intent(context, CourierDetailsForOtherActivity.class);
			intent3.putExtra("id", order.getId());
			intent3.putExtra("type", type);
			startActivity(intent3);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in initData.
		unregisterReceiver(receiver);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// setIntent is not called, so getIntent still returns the intent that started this
		// activity.
		super.onNewIntent(intent);
	}
}
