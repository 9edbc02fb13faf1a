/*
 * Lists the couriers of one station and, on a tap, opens that courier's detail page. onCreate
 * registers the activity with AppManager and reads the company and network ids, names, coordinates
 * and price from the intent. It then starts with an empty courier list and sends a station-member
 * request for compId, with a handler that is given this activity. The static getters and the
 * adapter setter expose the list view, header views, adapter, courier list and intent values to
 * code outside the class. A tap copies the chosen courier into a SendExpress stored in the
 * ExpressSession singleton before the detail page starts.
 */
package com.renlarel.life.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dtr.zbar.build.R;
import com.renlarel.life.activity.send.CourierInfoDetailActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppManager;
import unnamed.ExpressApi;
import unnamed.ExpressSession;
import unnamed.SendExpress;
import unnamed.ShopInfo;
import unnamed.ShopListAdapter;
import unnamed.StationMemberHandler;

public class StationCouriersListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ListView listView;
	private LinearLayout headerLayout;
	private TextView headerTitle;
	private ImageView headerImage;
	private ShopListAdapter adapter;

	/**
	 * Created empty just before the request is sent, so it is non-null once onCreate has run; taps
	 * index into it by list position.
	 */
	private List<ShopInfo> couriers;

	private long netId;
	private long compId;
	private String compName;
	private String netName;
	private double latitude;
	private double longitude;
	private double price;

	// 供回调类访问的方法
	public static double getLatitude(StationCouriersListActivity activity) {
		return activity.latitude;
	}

	public static ShopListAdapter setAdapter(StationCouriersListActivity activity, ShopListAdapter adapter) {
		activity.adapter = adapter;
		return adapter;
	}

	public static double getLongitude(StationCouriersListActivity activity) {
		return activity.longitude;
	}

	public static double getPrice(StationCouriersListActivity activity) {
		return activity.price;
	}

	public static String getNetName(StationCouriersListActivity activity) {
		return activity.netName;
	}

	public static String getCompName(StationCouriersListActivity activity) {
		return activity.compName;
	}

	public static long getCompId(StationCouriersListActivity activity) {
		return activity.compId;
	}

	public static long getNetId(StationCouriersListActivity activity) {
		return activity.netId;
	}

	public static List getCouriers(StationCouriersListActivity activity) {
		return activity.couriers;
	}

	public static ShopListAdapter getAdapter(StationCouriersListActivity activity) {
		return activity.adapter;
	}

	public static ListView getListView(StationCouriersListActivity activity) {
		return activity.listView;
	}

	public static LinearLayout getHeaderLayout(StationCouriersListActivity activity) {
		return activity.headerLayout;
	}

	public static TextView getHeaderTitle(StationCouriersListActivity activity) {
		return activity.headerTitle;
	}

	public static ImageView getHeaderImage(StationCouriersListActivity activity) {
		return activity.headerImage;
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_station_couriers_list);
		listView = (ListView) findViewById(R.id.courier_listview);
		headerLayout = (LinearLayout) findViewById(R.id.drawlayout_default);
		headerTitle = (TextView) findViewById(R.id.coupon_title);
		headerImage = (ImageView) findViewById(R.id.coupon_img);
		// Taps on rows are handled by this activity's own onItemClick.
		listView.setOnItemClickListener(this);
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
		AppManager.getInstance().addActivity(this);
		setTitle("站点收派员");
		readIntentExtras();
		loadCouriers();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes couriers directly, so the rows shown must be couriers in the same
		// order.
		ShopInfo info = couriers.get(position);
		SendExpress express = new SendExpress();
		express.setMemberId(info.getMemberId());
		express.setCompId(info.getCompId());
		express.setNetId(info.getNetId());

		express.setMemberName(info.getMemberName());
		express.setMemberPhone(info.getMemberPhone());
		express.setHeadImgUrl(info.getHeadImgUrl());
		// Type 0 is set on every express built here; the other fields are copied straight from the
		// tapped entry.
		express.setType(0);
		express.setCompName(info.getCompName());
		// The express goes into the shared session rather than into the intent, which carries only
		// compId, memberId and the isshowbutton flag.
		ExpressSession.getInstance().setSendExpress(express);

		Intent intent = new Intent(context, CourierInfoDetailActivity.class);
		intent.putExtra("compId", info.getCompId());
		intent.putExtra("memberId", info.getMemberId());
		intent.putExtra("isshowbutton", true);
		startActivity(intent);
		// Called right after startActivity so the new page enters with the top and bottom slide
		// animations.
		overridePendingTransition(R.anim.anim_activity_in_top, R.anim.anim_activity_in_bottom);
	}

	/**
	 * Missing extras leave the ids, coordinates and price at 0 and the names null; netName is read
	 * from the "express" key.
	 */
	private void readIntentExtras() {
		Intent intent = getIntent();
		compId = intent.getLongExtra("compId", 0L);
		netId = intent.getLongExtra("netId", 0L);
		compName = intent.getStringExtra("compName");
		netName = intent.getStringExtra("express");
		latitude = intent.getDoubleExtra("latitude", 0.0);
		longitude = intent.getDoubleExtra("longitude", 0.0);
		price = intent.getDoubleExtra("price", 0.0);

	}

	/**
	 * The request uses only compId; netId and the other extras are kept for the getters.
	 */
	private void loadCouriers() {
		couriers = new ArrayList<ShopInfo>();

		StationMemberHandler handler = new StationMemberHandler(this, this, true);
		ExpressApi.getStationMember(handler, compId);
	}
}
