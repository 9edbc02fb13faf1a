/*
 * Lists nearby stations that accept appointments. setupData registers the screen with AppManager,
 * builds the search location, and starts the nearby query with a callback. The callback can pass
 * the returned JSON to parseResult, which adds one ActivityInfo per element to expressList. The
 * static accessors let the callback and the item-click listener reach the list, adapter and view.
 */
package com.renlarel.life.activity.send;

import android.content.Context;
import android.view.View;

import com.renlarel.life.R;
import com.renlarel.life.activity.BaseActivity;
import com.renlarel.life.widget.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.ActivityInfo;
import unnamed.AppManager;
import unnamed.ExpressApi;
import unnamed.StationItemClickListener;
import unnamed.LocationHelper;
import unnamed.LocationInfo;
import unnamed.NearExpressReceiptCallback;
import unnamed.SafeJsonObject;
import unnamed.SiteListAdapter;
import unnamed.StringUtils;

public class NearExpressListActivity extends BaseActivity {

	private RefreshListView listView;
	/**
	 * Created in initData; entries are only ever added, so each parse adds to the results already
	 * there.
	 */
	private List<ActivityInfo> expressList;
	private SiteListAdapter adapter;
	/**
	 * Holds the search location sent with the query; its coordinates are always replaced by the
	 * current position from LocationHelper.
	 */
	private LocationInfo sendInfo;

	/**
	 * These accessors let NearExpressReceiptCallback and StationItemClickListener, which receive
	 * this activity, work with its private state.
	 */
	public static List getExpressList(NearExpressListActivity activity) {
		return activity.expressList;
	}

	public static SiteListAdapter setExpressAdapter(NearExpressListActivity activity,
			SiteListAdapter adapter) {
		activity.adapter = adapter;
		return adapter;
	}

	public static void parseResult(NearExpressListActivity activity, String result)
			throws JSONException {
		activity.parseExpressList(result);
	}

	public static Context getAdapterContext(NearExpressListActivity activity) {
		return activity.context;
	}

	public static LocationInfo getSendInfo(NearExpressListActivity activity) {
		return activity.sendInfo;
	}

	public static Context getListContext(NearExpressListActivity activity) {
		return activity.context;
	}

	public static SiteListAdapter getExpressAdapter(NearExpressListActivity activity) {
		return activity.adapter;
	}

	public static RefreshListView getListView(NearExpressListActivity activity) {
		return activity.listView;
	}

	@Override
	protected void setupData() {

		// The screen is registered with AppManager before anything else runs here.
		AppManager.getInstance().addActivity(this);
		setTitle("预约站点"); // 设置头部标题
		// initData must run first: it creates expressList and sendInfo, which the query and the
		// parsing both need.
		initData();
		loadNearExpress();
	}

	@Override
	protected void initViews() {

		setContentView(R.layout.activity_near_express);
		listView = (RefreshListView) findViewById(R.id.near_express_datalist);
		listView.setOnItemClickListener(new StationItemClickListener(this));
	}

	private void parseExpressList(String result) throws JSONException {
		// A result that is not a JSON array throws JSONException to the caller of parseResult.
		JSONArray jsonArray = new JSONArray(result);
		for (int i = 0; i < jsonArray.length(); i++) {
			// Each element is read back as its string form and parsed again by SafeJsonObject.
			SafeJsonObject infoContext = new SafeJsonObject(
					jsonArray.optString(i));
			ActivityInfo expressInfo = new ActivityInfo();
			// The JSON keys go into ActivityInfo fields whose setter names do not match them;
			// readers of the list must use this exact mapping.
			expressInfo.setSubtitle(infoContext.getString("netName"));
			expressInfo.setImageUrl(infoContext.getString("compName"));
			// The distance comes in kilometres, as for the courier choice; roundTo keeps 2 places.
			expressInfo.setLink(StringUtils.roundTo(infoContext.getDouble("distance"), 2) + "");
			expressInfo.setEndTime(infoContext.getLong("compId"));
			expressInfo.setLatitude(infoContext.getDouble("lats"));
			expressInfo.setLongitude(infoContext.getDouble("lngs"));
			expressInfo.setStartTime(infoContext.getLong("netId"));
			expressInfo.setTitle(infoContext.getString("netImage"));
			expressInfo.setAddress(infoContext.getString("compPhone"));
			expressInfo.setPhone(infoContext.getString("netPhone"));
			expressInfo.setCount(infoContext.getInt("cooperationLogo"));
			expressInfo.setRemark(infoContext.getString("responsible"));
			expressInfo.setStatus(infoContext.getString("responsibleTelephone"));

			// Parsed items are added to the list only; the adapter is not told about them here.
			expressList.add(expressInfo);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		// 返回上一级
		if (id == R.id.iv_head_back) {
			finish();
		}
	}

	/**
	 * 初始化数据
	 */
	protected void initData() {
		// Without "sendExpInfo" (opened from home) the search is around the phone's position alone.
		sendInfo = (LocationInfo) getIntent().getSerializableExtra(
				"sendExpInfo");
		// With no extra, a new LocationInfo is created so the coordinates below have an object to
		// go into.
		if (sendInfo == null) {
			sendInfo = new LocationInfo();
		}
		// Any coordinates in the passed extra are overwritten by LocationHelper's current values.
		sendInfo.setLongitude(LocationHelper.longitude);
		sendInfo.setLatitude(LocationHelper.latitude);
		// The list is created empty here and only filled by parseExpressList.
		expressList = new ArrayList<ActivityInfo>();
	}

	/**
	 * 获取附近预约快递
	 */
	private void loadNearExpress() {
		// The same activity is passed twice to the callback; the results reach the screen only
		// through it.
		ExpressApi.queryNearbyByAppointment(new NearExpressReceiptCallback(
				NearExpressListActivity.this, this, true), sendInfo);
	}

}
