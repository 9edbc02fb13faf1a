/*
 * Shows the tracking record and history for one waybill, identified by bill number and courier
 * from the launching intent. Data comes from local tables (WaybillDao and ExpressBillDao) when
 * opened from cache and they hold items, and otherwise from an ExpressApi query. Results go
 * through saveRecord, which writes them back to those tables and posts message 0 to the
 * TraceHandler. updateStatusView and updateTraceList then redraw the status badge, the list and
 * the courier contact footer. The static accessors expose fields and methods to the handler and
 * callbacks that receive this activity.
 */
package com.renlarel.life.activity.query;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlarel.life.R;
import com.renlarel.life.activity.BaseActivity;
import com.renlarel.life.receiver.NetworkReceiver;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.AppUtils;
import unnamed.ExpressApi;
import unnamed.ExpressBill;
import unnamed.ExpressBillDao;
import unnamed.ExpressNet;
import unnamed.ExpressTracking;
import unnamed.ImageLoader;
import unnamed.NetworkDao;
import unnamed.ToastUtils;
import unnamed.TraceAdapter;
import unnamed.TraceByPhoneCallback;
import unnamed.TraceCallback;
import unnamed.TraceHandler;
import unnamed.TraceRequestCallback;
import unnamed.UserUtils;
import unnamed.WaybillDao;

/**
 * 包裹动态跟踪
 */

@SuppressLint("InflateParams")
public class ExpressDynamicDetailActivity extends BaseActivity {
	/**
	 * Starts empty and is replaced by the cached rows in loadTrace or by the saved record's traces
	 * in saveRecord.
	 */
	private List<ExpressBill> traceItems = new ArrayList<ExpressBill>();
	private boolean fromCache;
	private String billNo;// 运单号
	private String kuaiCode;// 快递公司
	private int netId;// 快递公司id
	private String expressName;// 快递公司名称
	private int queryType;
	private boolean isOkdi;
	private String userId;
	private WaybillDao traceDao;// 包裹动态库
	private ExpressBillDao traceItemDao;// 包裹动态细节库
	private NetworkDao netDao;// 快递公司库
	private TraceAdapter traceAdapter;// 跟踪适配器
	private ImageLoader imageLoader;// 图片加载器

	private TextView expressNameText;// 快递公司名称
	private TextView billNoText;// 运单号
	private ImageView expressIcon;// 快递公司图标
	private TextView statusText;// 状态
	private View emptyView;
	private LinearLayout remarkLayout;
	private TextView remarkText;// 备注
	private LinearLayout traceLayout;
	private ListView traceList;// 跟踪列表
	private View footerView;
	private LinearLayout contactLayout;
	private TextView contactPhoneText;// 快递员电话
	private TextView contactNameText;// 快递员名字
	private TextView contactTimeText;// 快递员时间
	private TextView contactAddressText;// 快递员地址
	private RelativeLayout callLayout;// 打电话
	private TextView networkSettingsText;// 网络设置
	private Button refreshButton;// 刷新按钮

	private ExpressTracking latestRecord;
	/**
	 * Stays -1 until updateStatusView sees an isCheck value of 0 or 1.
	 */
	private int selectedStatus = -1;

	private RelativeLayout loadingLayout;// 加载层
	private LinearLayout networkErrorLayout;// 网络错误层

	private ExpressNet netInfo;// 快递公司信息
	private String queryNo;// 快递查询id
	/**
	 * Message 0 is what both loadTrace's cache path and saveRecord post once the record and traces
	 * are ready.
	 */
	public Handler handler = new TraceHandler(this);

	public static String setQueryNo(ExpressDynamicDetailActivity activity, String queryNo) {
		activity.queryNo = queryNo;
		return queryNo;
	}

	public static void updateStatusView(ExpressDynamicDetailActivity activity) {
		activity.updateStatusView();
	}

	public static void queryTraceByPhone(ExpressDynamicDetailActivity activity, String netCode, String billNo, String phone) {
		activity.queryTraceByPhone(netCode, billNo, phone);
	}

	public static void saveRecord(ExpressDynamicDetailActivity activity, ExpressTracking record) {
		activity.saveRecord(record);
	}

	public static void updateTraceList(ExpressDynamicDetailActivity activity) {
		activity.updateTraceList();
	}

	public static boolean isOkdi(ExpressDynamicDetailActivity activity) {
		return activity.isOkdi;
	}

	public static int getQueryType(ExpressDynamicDetailActivity activity) {
		return activity.queryType;
	}

	public static int getSelectedStatus(ExpressDynamicDetailActivity activity) {
		return activity.selectedStatus;
	}

	public static Context getContext(ExpressDynamicDetailActivity activity) {
		return activity.context;
	}

	public static String getUserId(ExpressDynamicDetailActivity activity) {
		return activity.userId;
	}

	public static int getNetId(ExpressDynamicDetailActivity activity) {
		return activity.netId;
	}

	public static String getBillNo(ExpressDynamicDetailActivity activity) {
		return activity.billNo;
	}

	public static LinearLayout getContactLayout(ExpressDynamicDetailActivity activity) {
		return activity.contactLayout;
	}

	public static Context getContactContext(ExpressDynamicDetailActivity activity) {
		return activity.context;
	}

	public static TextView getContactNameText(ExpressDynamicDetailActivity activity) {
		return activity.contactNameText;
	}

	public static TextView getContactPhoneText(ExpressDynamicDetailActivity activity) {
		return activity.contactPhoneText;
	}

	public static TextView getContactTimeText(ExpressDynamicDetailActivity activity) {
		return activity.contactTimeText;
	}

	public static TextView getContactAddressText(ExpressDynamicDetailActivity activity) {
		return activity.contactAddressText;
	}

	public static View getFooterView(ExpressDynamicDetailActivity activity) {
		return activity.footerView;
	}

	public static Context getFooterContext(ExpressDynamicDetailActivity activity) {
		return activity.context;
	}

	public static Context getCallContext(ExpressDynamicDetailActivity activity) {
		return activity.context;
	}

	public static RelativeLayout getCallLayout(ExpressDynamicDetailActivity activity) {
		return activity.callLayout;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("包裹跟踪");
		// Must run before the netDao lookup below, which would otherwise use an unset DAO.
		initServices();
		Intent intent = getIntent();
		billNo = intent.getStringExtra("billNo");
		netId = intent.getIntExtra("netId", 0);
		expressName = intent.getStringExtra("express_name");
		kuaiCode = intent.getStringExtra("kuaiCode");
		fromCache = intent.getBooleanExtra("from", false);
		isOkdi = intent.getBooleanExtra("okdi", false);
		// queryType defaults to 1. It is stored as the record's member id and turned into a string
		// key for the DAO lookups, so 1 becomes "1".
		queryType = intent.getIntExtra("type", 1);
		netInfo = netDao.findByNetId(netId);
		// An explicit express_name extra wins. The courier table's name is used only when the
		// extra is empty and netId was found.
		if (TextUtils.isEmpty(expressName)) {
			if (netInfo != null) {
				expressName = netInfo.getNetName();
			}
		}
		expressNameText.setText(expressName);
		billNoText.setText(billNo);
		Log.i("@@@", "netId = " + netId);
		Log.i("@@@", "netNum = " + expressName);
		Log.i("@@@", "express_name = " + expressName);
		Log.i("@@@", "billNo = " + billNo);
		Log.i("@@@", "kuaiCode = " + kuaiCode);
		Log.i("@@@", "okdi = " + isOkdi);
		// The cache path skips the connectivity check because loadTrace may answer from local
		// tables without a request.
		if (fromCache) {
			loadingLayout.setVisibility(View.VISIBLE);
			loadTrace();
		} else {
			if (NetworkReceiver.noConnectivity) {
				networkErrorLayout.setVisibility(View.VISIBLE);
				loadingLayout.setVisibility(View.GONE);
			} else {
				loadingLayout.setVisibility(View.VISIBLE);
				loadTrace();
			}
		}
	}

	/**
	 * Left empty because all setup depends on the intent extras and is done in onCreate.
	 */
	@Override
	protected void initData() {

	}

	@Override
	protected void initView() {
		setContentView(R.layout.express_dynamic_detail_activity);
		networkErrorLayout = (LinearLayout) findViewById(R.id.network_error);
		networkSettingsText = (TextView) findViewById(R.id.setting_network_text);
		networkSettingsText.setOnClickListener(this);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
		expressNameText = (TextView) findViewById(R.id.express_name_text);
		billNoText = (TextView) findViewById(R.id.bill_no_text);
		expressIcon = (ImageView) findViewById(R.id.express_icon);
		statusText = (TextView) findViewById(R.id.status_text);
		emptyView = findViewById(R.id.empty_view);
		remarkLayout = (LinearLayout) findViewById(R.id.remark_layout);
		remarkText = (TextView) findViewById(R.id.remark_text);
		remarkText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		remarkText.setOnClickListener(this);
		traceLayout = (LinearLayout) findViewById(R.id.trace_layout);
		traceList = (ListView) findViewById(R.id.trace_list);// 跟踪列表
		footerView = LayoutInflater.from(this).inflate(
				R.layout.express_dynamic_footer, null);
		// The footer is added as non-selectable, and the courier contact views are looked up
		// inside it rather than in the activity layout.
		traceList.addFooterView(footerView, null, false);
		contactLayout = (LinearLayout) footerView
				.findViewById(R.id.contact_layout);
		contactNameText = (TextView) footerView.findViewById(R.id.contact_name_text);
		contactPhoneText = (TextView) footerView.findViewById(R.id.contact_phone_text);
		contactTimeText = (TextView) footerView.findViewById(R.id.contact_time_text);
		contactAddressText = (TextView) footerView.findViewById(R.id.contact_address_text);
		callLayout = (RelativeLayout) footerView
				.findViewById(R.id.call_footer_layout);
		refreshButton = (Button) footerView
				.findViewById(R.id.refresh_button); // 刷新
		refreshButton.setOnClickListener(this);
	}

	/*
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.setting_network_text:
			if (NetworkReceiver.noConnectivity) {
				ToastUtils.showToast(context, "网络不给力，请检查网络设置");
			} else {
				networkErrorLayout.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.VISIBLE);
				loadTrace();
			}
			break;
		case R.id.remark_text:// 快递公司电话
			// Dials the courier company's phone from netInfo, the same number updateTraceList puts
			// into the underlined remark text.
			AppUtils.callPhone(this, netInfo.getNetTel());
			break;
		case R.id.refresh_button:// 刷新
			refreshTrace(queryNo);
			break;
		case R.id.left_imageView:
			finish();
			break;
		default:
			break;
		}
	}

	/*
	 * 加载跟踪数据(从缓存进入时先查本地，本地无数据再联网查询)
	 */
	private void loadTrace() {
		loadingLayout.setVisibility(View.VISIBLE);
		// The cache is used only when it has trace items. An empty result falls through to the
		// network query, whose callback is built with the company name.
		if (fromCache) {
			latestRecord = traceDao.findByBillExpressMember(billNo,
					expressName, "" + queryType);
			traceItems = traceItemDao.findByBillExpress(billNo, expressName);
			if (traceItems.size() == 0) { // 如果没有数据
				queryExpress(kuaiCode, billNo, expressName);
			} else {
				handler.sendEmptyMessage(0);
			}
		} else {
			queryExpress(kuaiCode, billNo, expressName);
		}
	}

	/*
	 * 更新包裹状态
	 */
	private void updateStatusView() {
		// Does nothing until a record exists. isCheck 0 shows 在途 (c81), 1 shows 已签 (c82), and any
		// other value, including -1 from a placeholder record, shows 暂无 (c41) with selectedStatus
		// -1.
		if (latestRecord != null) {
			// 快递公司的图标
			if (netInfo != null) {
				imageLoader.displayImage(expressIcon, netInfo.getLogoUrl(),
						R.drawable.default_thumbnail);
			}
			// 最新的跟踪状态是在途中、已签收、暂无
			if (latestRecord.getIsCheck() == 0) {
				selectedStatus = 0;
				statusText.setText("在途"); // 状态
				statusText.setBackgroundColor(getResources().getColor(
						R.color.c81));
			} else if (latestRecord.getIsCheck() == 1) {
				selectedStatus = 1;
				statusText.setText("已签"); // 状态
				statusText.setBackgroundColor(getResources().getColor(
						R.color.c82));
			} else {
				selectedStatus = -1;
				statusText.setText("暂无"); // 状态
				statusText.setBackgroundColor(getResources().getColor(
						R.color.c41));
			}
		}
	}

	// 加载包裹列表
	private void updateTraceList() {
		// A new adapter is built on each call so that the list reflects the replaced traceItems.
		traceAdapter = new TraceAdapter(context, traceItems);
		traceList.setAdapter(traceAdapter);
		// With no items, the empty view and the company tip are shown only if netInfo is known.
		// The tip is hidden when both the company name and phone are empty, and otherwise shows
		// the phone.
		if (traceItems == null || traceItems.size() == 0) {
			// 如果有錄入的快遞公司
			if (netInfo != null) {
				traceList.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				// 提示信息
				if (TextUtils.isEmpty(netInfo.getNetName())
						&& TextUtils.isEmpty(netInfo.getNetTel())) {
					remarkLayout.setVisibility(View.GONE); // 提示语
				} else {
					remarkText.setText(netInfo.getNetTel());
				}
			}
		} else {
			traceLayout.setVisibility(View.VISIBLE); // 显示外层的包裹列表布局
		}
	}

	public void queryExpress(String kuaiCode, String billNo, String compName) {
		TraceCallback callback = new TraceCallback(this, context, true,
				compName);
		ExpressApi.queryExpressTrace(kuaiCode, billNo, callback);
	}

	private void queryTraceByPhone(String netCode, String billNo, String phone) {
		ExpressApi.queryTraceByPhone(new TraceByPhoneCallback(this, context, false), netCode, billNo, phone);
	}

	private void initServices() {
		userId = UserUtils.getToken(this); // 当前用户
		imageLoader = ImageLoader.getInstance(context, "netIcon");
		traceDao = new WaybillDao(this);
		traceItemDao = new ExpressBillDao(this);
		netDao = new NetworkDao(this);
	}

	/*
	 * 发送addlogisticsearch更新包裹状态
	 */
	private void refreshTrace(String id) {
		// Uses the queryNo field, which is assigned only through setQueryNo, together with netId
		// as a string and the fixed flag "1".
		ExpressApi.addLogisticSearch(new TraceRequestCallback(this, context,
				false), userId, String.valueOf(netId), billNo, queryNo, "1");
	}

	/*
	 * 保存包裹动态记录
	 */
	private void saveRecord(ExpressTracking record) {
		// A missing result becomes a placeholder with isCheck -1, status 201 and the current time,
		// so the status view shows 暂无.
		if (record == null) {
			record = new ExpressTracking(); // 包裹对象
			record.setIsCheck(-1);
			record.setStatus(201);
			record.setLastDate(new Date(System.currentTimeMillis()));
		}
		// The identity fields are always overwritten with this screen's values, so the record is
		// stored under the bill, courier and queryType that the lookups use.
		record.setNetId(netId);
		record.setBillNo(billNo);
		record.setNetNum(kuaiCode);
		record.setExpressName(expressName);
		record.setMemberId(queryType);

		// Upsert keyed on bill, express name and queryType: a negative id means no row, so the
		// record is inserted; otherwise the existing row is updated under its id.
		int id = traceDao.findIdByBillExpressMember(billNo, expressName, ""
				+ queryType);
		if (id < 0) {
			traceDao.insert(record);
		} else {
			record.setId(id);
			traceDao.update(String.valueOf(id), record);
		}
		// Old trace rows for this bill and courier are deleted before the new ones are inserted,
		// so repeated refreshes don't duplicate history.
		boolean exists = traceItemDao.existsByBillExpress(billNo, expressName);
		if (exists) {
			traceItemDao.deleteByBillExpress(billNo, expressName);
		}
		traceItemDao.insertAll(record.getTraces(), true);

		// The record is read back from the table rather than reusing the argument, so the status
		// view shows what was stored.
		latestRecord = traceDao.findByBillExpressMember(billNo, expressName, ""
				+ queryType);
		traceItems = record.getTraces();
		handler.sendEmptyMessage(0);
	}


	public static RelativeLayout getLoadingLayout(ExpressDynamicDetailActivity activity) {
		return activity.loadingLayout;
	}

	public static String getKuaiCode(ExpressDynamicDetailActivity activity) {
		return activity.kuaiCode;
	}

	public static String getExpressName(ExpressDynamicDetailActivity activity) {
		return activity.expressName;
	}
}
