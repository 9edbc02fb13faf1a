/*
 * Shows one courier's profile: after hiding the title bar, it reads the member id, distance and
 * button flag from the intent, then requests the member's details with a callback. The static
 * getters give that callback the views and the image loader, so it can fill in the name, distance,
 * status, phone, time, address and avatar. The call button currently shows the stored phone number
 * as a toast.
 */
package com.renlarel.life.activity.send;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlarel.life.R;
import com.renlarel.life.activity.BaseActivity;

import unnamed.CourierDetailCallback;
import unnamed.ExpressApi;
import unnamed.ImageLoader;
import unnamed.ToastUtils;

public class CourierInfoDetailActivity extends BaseActivity {

	private ImageButton backButton;// 返回上一级
	private ImageButton callButton;
	private ImageView avatarView;// 员工头像
	private TextView nameView;// 员工名字
	private TextView companyView; // 员工公司
	private TextView distanceView;// 员工距离
	private TextView statusView;
	private TextView phoneView; // 员工电话
	private TextView timeView;
	private TextView addressView;
	private Button actionButton;

	/**
	 * Null until setPhoneNumber is called, so a call click before that shows a toast with no
	 * number.
	 */
	private String phoneNumber;// 员工电话

	/**
	 * Both default to 0 when the intent lacks the extra; memberId is the one sent to the member
	 * info request.
	 */
	private long compId, memberId;// 公司Id和员工Id

	private String memberName;// 员工名字

	private String distance;// 员工距离

	private ImageLoader imageLoader;// 加载图片

	/**
	 * Read from the intent extra "isshowbutton"; it decides whether the bottom button is visible.
	 */
	private boolean showButton = false; // 是否显示底部按钮

	/**
	 * These getters exist so the member info callback, which receives this activity, can write
	 * into private views.
	 */
	public static TextView getNameView(CourierInfoDetailActivity activity) {
		return activity.nameView;
	}

	public static String setDistance(CourierInfoDetailActivity activity, String distance) {
		activity.distance = distance;
		return distance;
	}

	public static TextView getPhoneView(CourierInfoDetailActivity activity) {
		return activity.phoneView;
	}

	public static String setPhoneNumber(CourierInfoDetailActivity activity, String phoneNumber) {
		activity.phoneNumber = phoneNumber;
		return phoneNumber;
	}

	public static TextView getDistanceView(CourierInfoDetailActivity activity) {
		return activity.distanceView;
	}

	public static String getDistance(CourierInfoDetailActivity activity) {
		return activity.distance;
	}

	public static TextView getStatusView(CourierInfoDetailActivity activity) {
		return activity.statusView;
	}

	public static TextView getTimeView(CourierInfoDetailActivity activity) {
		return activity.timeView;
	}

	public static TextView getAddressView(CourierInfoDetailActivity activity) {
		return activity.addressView;
	}

	public static ImageView getAvatarView(CourierInfoDetailActivity activity) {
		return activity.avatarView;
	}

	public static ImageLoader getImageLoader(CourierInfoDetailActivity activity) {
		return activity.imageLoader;
	}

	@Override
	protected void setupData() {

		// The order matters: readIntentExtras must set memberId before loadMemberInfo sends it.
		hideTitleBar();
		readIntentExtras();
		loadMemberInfo();
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_courier_detail);
		backButton = (ImageButton) findViewById(R.id.activity_courier_detail_header_btn_back);
		backButton.setOnClickListener(this);
		callButton = (ImageButton) findViewById(R.id.activity_courier_detail_header_btn_call);
		callButton.setOnClickListener(this);
		avatarView = (ImageView) findViewById(R.id.activity_courier_detail_header_avatar);
		nameView = (TextView) findViewById(R.id.activity_courier_detail_header_name);
		distanceView = (TextView) findViewById(R.id.activity_courier_detail_header_distance);
		companyView = (TextView) findViewById(R.id.activity_courier_detail_header_company);
		statusView = (TextView) findViewById(R.id.activity_courier_detail_header_status);
		phoneView = (TextView) findViewById(R.id.tv_item_phone);
		timeView = (TextView) findViewById(R.id.activity_courier_detail_header_time);
		addressView = (TextView) findViewById(R.id.activity_courier_detail_header_address);

		actionButton = (Button) findViewById(R.id.activity_courier_detail_bottom_btn);
		actionButton.setOnClickListener(this);
		// Created in initViews, so it exists before setupData starts the request whose callback
		// can fetch it with getImageLoader.
		imageLoader = ImageLoader.getInstance(context, "pic");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.activity_courier_detail_header_btn_back: // 按钮：返回
			finish();
			break;
		case R.id.activity_courier_detail_header_btn_call:
			// Shows the number as text only; no dialer is opened here.
			ToastUtils.showToast(context, phoneNumber);
			break;
		default:
			break;
		}
	}

	/**
	 * 获取传递过来的intent
	 */
	private void readIntentExtras() {
		Intent intent = this.getIntent();
		// compId and memberId fall back to 0 when missing; distance and memberName fall back to
		// null.
		compId = intent.getLongExtra("compId", 0);
		memberId = intent.getLongExtra("memberId", 0);
		distance = intent.getStringExtra("distance");
		showButton = intent.getBooleanExtra("isshowbutton", false);
		memberName = intent.getStringExtra("memberName");
		// INVISIBLE, not GONE, so the bottom button keeps its space in the layout when it is
		// hidden.
		if (showButton) {
			actionButton.setVisibility(View.VISIBLE);
		} else {
			actionButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 获取某一员工信息
	 */
	private void loadMemberInfo() {
		// The activity is passed twice (as this and as CourierInfoDetailActivity.this), in the
		// opposite order to the other screens' callbacks.
		ExpressApi.getMemberInfo(new CourierDetailCallback(this,
				CourierInfoDetailActivity.this, true), memberId);
	}

}
