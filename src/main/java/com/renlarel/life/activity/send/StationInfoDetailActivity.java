/*
 * Shows one delivery station's details and lets the user phone it or open its courier list.
 * onCreate registers the screen with AppManager, runs initBase and reads the station's values from
 * the intent. It then requests station data from ExpressApi by company id with a
 * StationDetailCallback. showStation, meant for callback classes, fills the views with server
 * values and falls back to the intent's. setPosition stores the coordinates later passed to the
 * courier list. loadIntentData runs before the request because showStation uses the image loader
 * and the values it sets.
 */
package com.renlarel.life.activity.send;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dtr.zbar.build.R;
import com.renlarel.life.activity.BaseActivity;
import com.renlarel.life.activity.StationCouriersListActivity;

import unnamed.AppManager;
import unnamed.AppUtils;
import unnamed.StationDetailCallback;
import unnamed.ExpressApi;
import unnamed.ImageLoader;
import unnamed.LocationInfo;
import unnamed.ToastUtils;

public class StationInfoDetailActivity extends BaseActivity {

	private ImageView backImage, logoImage, moreImage;
	private TextView titleText, netNameText, compNameText, phoneText,
			mobileText, responsibleText, responsibleTelText;
	private LinearLayout infoLayout;
	private Button courierListButton, callButton;
	
	private ImageLoader imageLoader;

	private String logoUrl, netName, compName, compPhone, responsible,
			responsibleTelephone;
	/**
	 * Missing extras leave both ids at 0; comId is the key of the station request.
	 */
	private long netId, comId;
	/**
	 * The call button dials only while this is not 1; a missing extra gives 0, which allows
	 * calling.
	 */
	private int isCheck;
	// 网点的经纬度坐标
	private double longitude, latitude;
	private LocationInfo sendExpInfo;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_station_info_detail);

		backImage = (ImageView) findViewById(R.id.back_image);
		logoImage = (ImageView) findViewById(R.id.logo_img);
		moreImage = (ImageView) findViewById(R.id.more_img);
		titleText = (TextView) findViewById(R.id.title_text);
		netNameText = (TextView) findViewById(R.id.net_name_text);
		compNameText = (TextView) findViewById(R.id.add_name_text);
		phoneText = (TextView) findViewById(R.id.phone_text);
		mobileText = (TextView) findViewById(R.id.mobile_text);
		responsibleText = (TextView) findViewById(R.id.responsible_text);
		responsibleTelText = (TextView) findViewById(R.id.phone_responsible_text);
		infoLayout = (LinearLayout) findViewById(R.id.station_info_layout);
		courierListButton = (Button) findViewById(R.id.courier_list_button);
		callButton = (Button) findViewById(R.id.call_button);

		backImage.setOnClickListener(this);
		phoneText.setOnClickListener(this);
		mobileText.setOnClickListener(this);
		courierListButton.setOnClickListener(this);
		callButton.setOnClickListener(this);

		// 设置下划线
		phoneText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		mobileText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.back_image:
			finish();
			break;
		case R.id.courier_list_button:
			Intent courierIntent = new Intent(context,
					StationCouriersListActivity.class);
			// 跳转传值内容
			courierIntent.putExtra("netId", netId);
			// The company id goes out under "compId", while loadIntentData reads it as "comId".
			courierIntent.putExtra("compId", comId);
			courierIntent.putExtra("compName", compName);
			courierIntent.putExtra("express", netName);
			courierIntent.putExtra("longitude", longitude);
			courierIntent.putExtra("latitude", latitude);
			launchActivity(StationInfoDetailActivity.this, courierIntent);
			break;
		case R.id.phone_text:
			AppUtils.callPhone(context, phoneText.getText().toString());
			break;
		case R.id.mobile_text:
			AppUtils.callPhone(context, mobileText.getText().toString());
			break;
		case R.id.call_button:

			// Prefers the mobile number over the phone number and shows a toast when both are
			// empty.
			if (isCheck != 1) {
				if (TextUtils.isEmpty(mobileText.getText().toString())
						&& TextUtils.isEmpty(phoneText.getText().toString())) {

					ToastUtils.showToast(context, "该站点暂时没有电话信息");

				} else {
					if (!TextUtils.isEmpty(mobileText.getText().toString())) {

						AppUtils.callPhone(context,
								mobileText.getText().toString());

					} else if (!TextUtils.isEmpty(phoneText.getText().toString())) {

						AppUtils.callPhone(context,
								phoneText.getText().toString());

					}
				}

			}
			break;
		}
	}

	@Override
	protected void initData() {
	}

	private void loadIntentData() {
		// 页面跳转传值内容
		Intent intent = getIntent();
		logoUrl = intent.getStringExtra("logoUrl");
		netName = intent.getStringExtra("netName");
		netId = intent.getLongExtra("netId", 0);
		compName = intent.getStringExtra("compName");
		comId = intent.getLongExtra("comId", 0);
		compPhone = intent.getStringExtra("compPhone");
		responsible = intent.getStringExtra("responsible");
		responsibleTelephone = intent.getStringExtra("responsibleTelephone");
		isCheck = intent.getIntExtra("isCheck", 0);
		sendExpInfo = (LocationInfo) intent
				.getSerializableExtra("sendExpInfo");
		// logo图片加载器
		imageLoader = ImageLoader.getInstance(context, "netIcon");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(StationInfoDetailActivity.this);
		initBase();
		loadIntentData();
		// Runs after loadIntentData, which supplies comId.
		loadCourierInfo();
	}

	private void loadCourierInfo() {
		ExpressApi.loadCourierList(
				new StationDetailCallback(
						StationInfoDetailActivity.this,
						this,
						true), 
				comId);
	}

	// 供回调类访问的方法

	/** Shows the station: the server's values, else those the station list handed over. */
	public static void showStation(StationInfoDetailActivity activity, String logo, String title, String net,
			String comp, String phone, String mobile, String person, String personPhone) {
		activity.imageLoader.displayImage(activity.logoImage, pick(logo, activity.logoUrl), R.drawable.company_default);
		activity.setTitle(pick(title, activity.compName));
		activity.netNameText.setText(pick(net, activity.netName));
		activity.compNameText.setText(pick(comp, activity.compName));
		activity.phoneText.setText(pick(phone, activity.compPhone));
		// The mobile number has no intent fallback, so an empty server value leaves it empty and
		// the call button then dials the phone text.
		activity.mobileText.setText(mobile);
		activity.responsibleText.setText(pick(person, activity.responsible));
		activity.responsibleTelText.setText(pick(personPhone, activity.responsibleTelephone));
	}

	/**
	 * Returns value unless it is null or empty, then kept, then "": pick("", "x") gives "x" and
	 * pick(null, null) gives "".
	 */
	private static String pick(String value, String kept) {
		return TextUtils.isEmpty(value) ? (kept == null ? "" : kept) : value;
	}

	public static void setPosition(StationInfoDetailActivity activity, double longitude, double latitude) {
		activity.longitude = longitude;
		activity.latitude = latitude;
	}

	public static Context getCallbackContext(StationInfoDetailActivity activity) {
		return activity.context;
	}

}
