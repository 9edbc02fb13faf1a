/*
 * Shows the detail of one pickup task in one of three states, picked by the intent extra "type": 4
 * shows a reason and lets parcels be deleted, 5 is similar with a photo, and 6 waits for a
 * response with a countdown and a cancel-appointment button. setupData reads the intent, sets the
 * title and icon, and starts the detail request. refreshViews later copies the text fields and the
 * list into the views. Every request (detail, delete task, republish, cancel appointment, delete
 * parcel) goes through ExpressApi with a callback that receives this activity. The public static
 * accessors let those callbacks, dialog listeners and adapters read and write the activity's
 * private state and start its private requests and refresh.
 */
package com.renlarel.life.activity.send;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlarel.life.R;
import com.renlarel.life.activity.BaseActivity;
import com.renlarel.life.activity.setting.StationInfoDetailActivity1;
import com.renlarel.life.widget.CustomTimer;

import java.util.List;

import unnamed.AddressInfo;
import unnamed.CancelTaskCallback;
import unnamed.Company;
import unnamed.ChoiceDialog;
import unnamed.DeleteParcelDialogListener;
import unnamed.DeleteParcelInTaskCallback;
import unnamed.DeleteTaskCallback;
import unnamed.TaskRepublishDialogListener;
import unnamed.ExpressApi;
import unnamed.IdGenerator;
import unnamed.ImageLoader;
import unnamed.RepublishTaskCallback;
import unnamed.TaskDeleteDialogListener;
import unnamed.DeleteParcelDialog;
import unnamed.TaskCancelDialogListener;
import unnamed.TaskDetailCallback;
import unnamed.TaskParcelAdapter;
import unnamed.UserUtils;

public class CourierDetailsForOtherActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	/**
	 * Taken once from IdGenerator when the class loads, and then used as the flags of the
	 * station-detail intent.
	 */
	public static final int ACTIVITY_FLAGS = IdGenerator.nextRequestId();

	private ListView listView;

	private LinearLayout bottomLayout;

	private Button republishButton;
	private Button deleteButton;

	private LayoutInflater inflater;

	private TaskParcelAdapter adapter;

	/**
	 * Replaced by a new dialog on every republish, delete or cancel click, so getDialog returns
	 * the most recently shown one.
	 */
	private ChoiceDialog dialog;

	/**
	 * Created again on each accepted long press, and reachable from outside through
	 * getLongClickDialog.
	 */
	private DeleteParcelDialog longClickDialog;

	/**
	 * Read from the intent extra "type", and 0 when the extra is absent; only 4, 5 and 6 change
	 * the title, icon, visible parts and long-press behaviour.
	 */
	private int statusCode;

	private String statusLabel, displayName, parcelCount, weight, reason,
			remark, imageUrl, appointmentInfo, countdownTime;

	/**
	 * Starts as false, so the republish button is disabled in refreshViews unless
	 * setRepublishEnabled(activity, true) is called before it.
	 */
	private boolean republishEnabled;

	/**
	 * Only stored and returned through setDataList and getDataList; nothing in this class reads it
	 * directly.
	 */
	private List<AddressInfo> dataList;

	/**
	 * Used both as the screen title and inside the republish and delete confirmation messages; it
	 * stays null for any status code other than 4, 5 or 6.
	 */
	private String statusTitle;

	/**
	 * taskId comes from the intent extra "id", and userId holds the token returned by
	 * UserUtils.getToken.
	 */
	private String taskId, userId;

	private ImageLoader imageLoader;

	/**
	 * Null until setCompModel is called; it is passed as the "CompModel" extra when the station
	 * layout is clicked.
	 */
	private Company compModel;

	public String powerSeller;
	public String consumerAddress;
	public String consumerName;
	public String consumerPhone;
	public String consumerLat;
	public String consumerLng;
	public String consumerCity;
	public String consumerArea;
	public String consumerStreet;
	public String consumerContact;
	public String contactPhone;
	public String returnOrder;
	public String orderRemark;

	private ImageView statusIcon;
	private TextView displayNameView, parcelCountView, weightView,
			cancelAppointmentText;

	private CustomTimer countdownTimer;

	private LinearLayout stationLayout;

	private TextView reasonView, timeView;

	private RelativeLayout footerLayout;
	private ImageView photoView;

	// The task detail's values that TaskDetailCallback keeps besides those above.
	public String phone;
	public String address;
	public String company;
	public String network;
	public String latitude;
	public String longitude;
	public String sendTime;
	public String weightText;
	public String contactName;
	public String packageDesc;
	public String receiverAddress;
	public String expectTime;

	// The listeners' and callbacks' names for the requests below.

	public static void callRestartTask(CourierDetailsForOtherActivity activity, String taskId) {
		// Each call* method forwards to the matching request* wrapper (or updateViews), which then
		// calls the private instance method, so both names lead to the same work.
		requestRestartTask(activity, taskId);
	}

	public static void callDeleteTask(CourierDetailsForOtherActivity activity, String userId, String taskId) {
		requestDeleteTask(activity, userId, taskId);
	}

	public static void callCancelAppointment(CourierDetailsForOtherActivity activity, String userId, String taskId) {
		requestCancelAppointment(activity, userId, taskId);
	}

	public static void callDeleteParcel(CourierDetailsForOtherActivity activity, int position, String parcelId,
			String taskId) {
		requestDeleteParcel(activity, position, parcelId, taskId);
	}

	public static void callLoadTaskDetail(CourierDetailsForOtherActivity activity, String taskId) {
		requestTaskDetail(activity, taskId);
	}

	public static void callRefreshViews(CourierDetailsForOtherActivity activity) {
		updateViews(activity);
	}

	public static Context getNoticeContext(CourierDetailsForOtherActivity activity) {
		// Every Context getter in this class returns the same inherited context field; the
		// different names only differ by caller.
		return activity.context;
	}

	public static Context getAppContext(CourierDetailsForOtherActivity activity) {
		return activity.context;
	}

	public static List setDataList(CourierDetailsForOtherActivity activity, List list) {
		// Each static setter here stores the value and returns it unchanged, so a caller can
		// assign and use the value in one expression.
		activity.dataList = list;
		return list;
	}

	public static ChoiceDialog getDialog(CourierDetailsForOtherActivity activity) {
		return activity.dialog;
	}

	public static Company setCompModel(CourierDetailsForOtherActivity activity, Company company) {
		activity.compModel = company;
		return company;
	}

	public static void requestDeleteParcel(CourierDetailsForOtherActivity activity, int position,
			String parcelId, String taskId) {
		activity.deleteParcel(position, parcelId, taskId);
	}

	public static void requestRestartTask(CourierDetailsForOtherActivity activity, String taskId) {
		activity.restartTask(taskId);
	}

	public static void requestCancelAppointment(CourierDetailsForOtherActivity activity, String userId,
			String taskId) {
		activity.cancelAppointment(userId, taskId);
	}

	public static boolean setRepublishEnabled(CourierDetailsForOtherActivity activity, boolean enabled) {
		activity.republishEnabled = enabled;
		return enabled;
	}

	public static String getUserId(CourierDetailsForOtherActivity activity) {
		return activity.userId;
	}

	public static void requestTaskDetail(CourierDetailsForOtherActivity activity, String taskId) {
		activity.loadTaskDetail(taskId);
	}

	public static void requestDeleteTask(CourierDetailsForOtherActivity activity, String userId,
			String taskId) {
		activity.deleteTask(userId, taskId);
	}

	public static String getTaskId(CourierDetailsForOtherActivity activity) {
		return activity.taskId;
	}

	public static String setParcelCount(CourierDetailsForOtherActivity activity, String value) {
		activity.parcelCount = value;
		return value;
	}

	public static String setWeight(CourierDetailsForOtherActivity activity, String value) {
		activity.weight = value;
		return value;
	}

	public static DeleteParcelDialog getLongClickDialog(CourierDetailsForOtherActivity activity) {
		return activity.longClickDialog;
	}

	public static String setReason(CourierDetailsForOtherActivity activity, String value) {
		activity.reason = value;
		return value;
	}

	public static List getDataList(CourierDetailsForOtherActivity activity) {
		return activity.dataList;
	}

	public static Context getListContext(CourierDetailsForOtherActivity activity) {
		return activity.context;
	}

	public static String setCountdownTime(CourierDetailsForOtherActivity activity, String value) {
		activity.countdownTime = value;
		return value;
	}

	public static String getStatusLabel(CourierDetailsForOtherActivity activity) {
		return activity.statusLabel;
	}

	public static String setAppointmentInfo(CourierDetailsForOtherActivity activity, String value) {
		activity.appointmentInfo = value;
		return value;
	}

	public static String setStatusLabel(CourierDetailsForOtherActivity activity, String value) {
		activity.statusLabel = value;
		return value;
	}

	public static Company getCompModel(CourierDetailsForOtherActivity activity) {
		return activity.compModel;
	}

	public static String getDisplayName(CourierDetailsForOtherActivity activity) {
		return activity.displayName;
	}

	public static String setDisplayName(CourierDetailsForOtherActivity activity, String value) {
		activity.displayName = value;
		return value;
	}

	public static String getImageUrl(CourierDetailsForOtherActivity activity) {
		return activity.imageUrl;
	}

	public static String setRemark(CourierDetailsForOtherActivity activity, String value) {
		activity.remark = value;
		return value;
	}

	public static String getRemark(CourierDetailsForOtherActivity activity) {
		return activity.remark;
	}

	public static String setImageUrl(CourierDetailsForOtherActivity activity, String value) {
		activity.imageUrl = value;
		return value;
	}

	public static String getAppointmentInfo(CourierDetailsForOtherActivity activity) {
		return activity.appointmentInfo;
	}

	public static void updateViews(CourierDetailsForOtherActivity activity) {
		activity.refreshViews();
	}

	public static Context getDialogContext(CourierDetailsForOtherActivity activity) {
		return activity.context;
	}

	public static Context getCallbackContext(CourierDetailsForOtherActivity activity) {
		return activity.context;
	}

	public static Context getAdapterContext(CourierDetailsForOtherActivity activity) {
		return activity.context;
	}

	public static LayoutInflater getInflater(CourierDetailsForOtherActivity activity) {
		return activity.inflater;
	}

	@Override
	protected void setupData() {
		// Kept so outside classes can reach it through getInflater.
		inflater = LayoutInflater.from(this);
		imageLoader = ImageLoader.getInstance(context, "pic");
		statusCode = getIntent().getIntExtra("type", 0);
		taskId = getIntent().getStringExtra("id");
		// The request methods take this token as their userId argument.
		userId = UserUtils.getToken(this);
		Log.i("@@@", "taskId = " + taskId);
		// A status code other than 4, 5 or 6 sets no icon and leaves statusTitle null, so setTitle
		// receives null.
		if (statusCode == 4) {
			statusTitle = "被拒绝";
			statusIcon.setBackgroundResource(R.drawable.quality_icon04);
		} else if (statusCode == 5) {
			statusTitle = "已取消";
			statusIcon.setBackgroundResource(R.drawable.quality_icon11);
		} else if (statusCode == 6) {
			statusTitle = "待响应";
			statusIcon.setBackgroundResource(R.drawable.quality_icon07);
			// This is the only place that shows the title bar's function view, so the
			// cancel-appointment action (iv_head_func) appears only in status 6.
			setFuncText("取消预约");
			setFuncLayoutVisibility(View.VISIBLE);
			setFuncViewVisibility(View.VISIBLE);
			cancelAppointmentText.setVisibility(View.VISIBLE);
			countdownTimer.setVisibility(View.VISIBLE);
		}
		setTitle(statusTitle);
		// This only starts the request; the header and list are filled later by refreshViews, from
		// whatever the static setters have stored by then.
		loadTaskDetail(taskId);
	}

	@Override
	protected void initViews() {
		// setupData uses statusIcon, cancelAppointmentText and countdownTimer, so these views must
		// be bound here before setupData runs.
		setContentView(R.layout.activity_task_status_detail);
		statusIcon = (ImageView) findViewById(R.id.activity_task_status_detail_header_status_icon);
		displayNameView = (TextView) findViewById(R.id.tv_item_phone);
		parcelCountView = (TextView) findViewById(R.id.activity_task_status_detail_header_parcel_count);
		weightView = (TextView) findViewById(R.id.activity_task_status_detail_header_weight);
		cancelAppointmentText = (TextView) findViewById(R.id.activity_task_status_detail_header_cancel_appointment);
		countdownTimer = (CustomTimer) findViewById(R.id.activity_task_status_detail_header_time);
		stationLayout = (LinearLayout) findViewById(R.id.activity_task_status_detail_header_station_layout);
		reasonView = (TextView) findViewById(R.id.activity_task_status_detail_header_reason);
		timeView = (TextView) findViewById(R.id.activity_task_status_detail_header_time_desc);
		footerLayout = (RelativeLayout) findViewById(R.id.activity_task_status_detail_header_image_layout);
		photoView = (ImageView) findViewById(R.id.activity_task_status_detail_header_image_photo);
		listView = (ListView) findViewById(R.id.activity_task_status_detail_list);
		bottomLayout = (LinearLayout) findViewById(R.id.activity_task_status_detail_bottom_layout);
		republishButton = (Button) findViewById(R.id.activity_task_status_detail_bottom_btn_republish);
		deleteButton = (Button) findViewById(R.id.activity_task_status_detail_bottom_btn_delete);

		// 站点布局
		stationLayout.setOnClickListener(this);
		// 点击列表条目
		listView.setOnItemClickListener(this);
		// 长按列表条目
		listView.setOnItemLongClickListener(this);
		// 重新发布信息
		republishButton.setOnClickListener(this);
		// 删除信息
		deleteButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Runs the base class handling first, then handles this screen's own ids.
		super.onClick(v);
		switch (v.getId()) {
		// 重新发布
		case R.id.activity_task_status_detail_bottom_btn_republish:
			// The listener gets this activity, so confirming can reach the republish request
			// through the static wrappers.
			dialog = new ChoiceDialog(context);
			dialog.setListener(new TaskRepublishDialogListener(this));
			dialog.setMessage("您确定要重新发布" + statusTitle + "的信息?");
			dialog.setTipVisibility(View.GONE);
			dialog.setPositiveText("取消");
			dialog.show();
			break;
		// 删除
		case R.id.activity_task_status_detail_bottom_btn_delete:
			dialog = new ChoiceDialog(context);
			dialog.setListener(new TaskDeleteDialogListener(this));
			dialog.setMessage("您确定要整体删除" + statusTitle + "的信息?");
			dialog.setTipVisibility(View.GONE);
			dialog.setPositiveText("取消");
			dialog.setNegativeText("确定");
			dialog.show();
			break;
		// 站点布局
		case R.id.activity_task_status_detail_header_station_layout:
			// The station layout opens the station detail only in status 6; in other states the
			// click is ignored.
			if (statusCode == 6) {
				Intent intent = new Intent(this, StationInfoDetailActivity1.class);
				intent.setFlags(ACTIVITY_FLAGS);
				intent.putExtra("CompModel", compModel);
				startActivity(intent);
			}
			break;
		case R.id.iv_head_back:
			finish();
			break;
		// 取消预约
		case R.id.iv_head_func:
			// Shown from the title bar's function view, which setupData makes visible only in
			// status 6.
			dialog = new ChoiceDialog(context);
			dialog.setListener(new TaskCancelDialogListener(this));
			dialog.setMessage("您确定要取消预约吗?");
			dialog.setTipVisibility(View.GONE);
			dialog.setPositiveText("取消");
			dialog.setNegativeText("确定");
			dialog.show();
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// An item click is only logged; changes to a parcel start from a long press.
		Log.i("@@@", "position " + position);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Parcels can be deleted by long press only in statuses 4 and 5; the listener receives the
		// pressed position, so the deletion callback knows which row it refers to.
		if (statusCode == 4 || statusCode == 5) {
			longClickDialog = new DeleteParcelDialog(this, R.style.mydiog,
					new DeleteParcelDialogListener(this, position));
			longClickDialog.show();
		}

		// Returning false reports the long press as not consumed, whether or not the dialog was
		// shown.
		return false;
	}

	/**
	 * 刷新视图
	 * */
	private void refreshViews() {

		// This branch only disables the button; a true value never enables it again here.
		if (!republishEnabled) {
			republishButton.setEnabled(false);
		}

		displayNameView.setText(displayName);
		// The count and weight are joined to fixed units, e.g. parcelCount "3" and weight "1.5"
		// show "3个包裹" and "1.5kg".
		parcelCountView.setText(parcelCount + "个包裹");
		weightView.setText(weight + "kg");
		// Status 4 shows only the reason line, hides the time and the image footer, and shows the
		// republish and delete bar.
		if (statusCode == 4) {
			// Only the text after the first full-width colon is shown, e.g. "类型：地址不对" shows
			// "地址不对"; a reason without a colon is shown whole.
			if (!TextUtils.isEmpty(reason))
				reasonView.setText("原因:" + reason.substring(reason.indexOf("：") + 1));
			else
				reasonView.setText("原因:");
			timeView.setVisibility(View.GONE);
			footerLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.VISIBLE);
		} else if (statusCode == 5) {
			// Status 5 hides the station layout and shows the bottom bar and the photo.
			stationLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.VISIBLE);
			photoView.setVisibility(View.VISIBLE);
		} else if (statusCode == 6) {

			// In status 6 the reason view shows the remark and the time view shows the appointment
			// info; the photo falls back to the default drawable while it loads or if it fails.
			reasonView.setText(remark);
			timeView.setText(appointmentInfo);
			imageLoader.displayImage(photoView, imageUrl,
					R.drawable.lv_item_pic_default_icon);

			// Only a decimal long string starts the countdown; empty or non-numeric text leaves
			// the timer untouched.
			if (!TextUtils.isEmpty(countdownTime) && TextUtils.isDigitsOnly(countdownTime))
				countdownTimer.startCountdown(Long.parseLong(countdownTime));

			photoView.setVisibility(View.VISIBLE);
		}

		// A new adapter is built on every refresh with this activity, so it picks up the current
		// state instead of keeping an old list.
		adapter = new TaskParcelAdapter(this);
		listView.setAdapter(adapter);
	}

	/**
	 * 获取任务详情
	 * 
	 * @param taskId
	 */
	private void loadTaskDetail(final String taskId) {
		// The same activity object is passed twice, as outer instance and as this; the detail
		// result reaches the screen only through the callback.
		ExpressApi.queryTaskDetail(new TaskDetailCallback(
				CourierDetailsForOtherActivity.this, this, false), taskId);
	}

	/**
	 * 删除任务
	 * 
	 * @param userId
	 * @param taskId
	 */
	private void deleteTask(final String userId, final String taskId) {
		// The callback receives this activity, so it can act on the screen after the deletion
		// request finishes.
		ExpressApi.deleteTakeTask(new DeleteTaskCallback(
				CourierDetailsForOtherActivity.this, this, false), userId,
				taskId);
	}

	/**
	 * 重新发布
	 * 
	 * @param taskId
	 */
	private void restartTask(final String taskId) {
		// Only the task id is sent; the user token is not part of the republish request.
		ExpressApi.restartTaskBroadcast(new RepublishTaskCallback(
				CourierDetailsForOtherActivity.this, this, false), taskId);
	}

	/**
	 * 取消预约
	 * 
	 * @param userId
	 * @param taskId
	 */
	private void cancelAppointment(final String userId, final String taskId) {
		// Used from the cancel-appointment dialog, which is reachable only in status 6.
		ExpressApi.cancelAppointment(new CancelTaskCallback(
				CourierDetailsForOtherActivity.this, this, false), userId,
				taskId);
	}

	/**
	 * 删除任务中的快递单
	 * 
	 * @param position
	 * @param parcelId
	 * @param taskId
	 */
	private void deleteParcel(final int position,
			final String parcelId, final String taskId) {
		// The row position and task id go to the callback as well as to the request, so the
		// callback can match the result to the list row it deletes.
		ExpressApi.deleteParcel(new DeleteParcelInTaskCallback(
				CourierDetailsForOtherActivity.this, this, false, position,
				taskId), parcelId, taskId);
	}

}
