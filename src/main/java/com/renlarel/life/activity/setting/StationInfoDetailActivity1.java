/*
 * Shows one courier or station from a Company object passed in the starting intent. readIntent
 * tells callers apart by the intent's flags: the path from CourierDetailsForOtherActivity hides
 * the action button, and the path from ChooseCourierActivity also reads a LocationInfo. initData
 * fills each text view from the Company and falls back to placeholder text when a value is empty.
 * The action button's label, set from the Company type, decides in onClick whether it opens a
 * booking dialog or dials a number. OrderDialogListener and the reply handlers reach the dialog,
 * data and createAppointment through the static accessors.
 */
package com.renlarel.life.activity.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dtr.zbar.build.R;
import com.renlarel.life.activity.BaseActivity;
import com.renlarel.life.activity.send.ChooseCourierActivity;
import com.renlarel.life.activity.send.CourierDetailsForOtherActivity;

import unnamed.OrderDialogListener;
import unnamed.SendInfoCallback;
import unnamed.ExpressApi;
import unnamed.LocationInfo;
import unnamed.UserUtils;
import unnamed.PhoneUtil;
import unnamed.ImageLoader;
import unnamed.NoticeDialog;
import unnamed.InputDialog;
import unnamed.Company;

/**
 * 快递员信息详情界面
 */
public class StationInfoDetailActivity1 extends BaseActivity {
	private ImageButton backButton;
	private TextView titleView;
	private Button callButton;
	private Button messageButton;

	private ImageView avatarView;
	private TextView nameView;
	private TextView companyView;
	private TextView siteNameView;
	private LinearLayout phoneLayout;
	private ImageLoader imageCache;

	private TextView phoneView;
	private TextView contactView;
	private TextView addressView;

	private Button statusButton;
	private Company compModel;
	private InputDialog dialog;
	private LocationInfo sendInfo;
	private int fromFlag;
	public NoticeDialog promptDialog;

	/**
	 * Sends the booking for sendInfo. SendInfoCallback handles the reply and is reached from the
	 * public static createAppointment below.
	 */
	private void createAppointment(LocationInfo sendInfo) {
		ExpressApi.createAppointment(new SendInfoCallback(this, this, true), sendInfo);
	}

	/**
	 * Flags are compared for exact equality, so any extra flag on the intent matches neither
	 * branch and compModel stays null, which leaves every view as the layout set it. It also
	 * touches statusButton, so initView must have bound the views first.
	 */
	private void readIntent() {
		Intent intent = getIntent();
		fromFlag = intent.getFlags();
		if (fromFlag == CourierDetailsForOtherActivity.ACTIVITY_FLAGS) {
			compModel = (Company) intent.getSerializableExtra("CompModel");

			statusButton.setVisibility(View.GONE);
		} else if (fromFlag == ChooseCourierActivity.INTENT_FLAGS) {
			compModel = (Company) intent.getSerializableExtra("CompModel");
			// sendInfo is only read on this path, which is also the only one here that keeps the
			// action button visible.
			sendInfo = (LocationInfo) intent.getSerializableExtra("SendExpressInfoBean");
		}
	}

	@Override
	protected void initData() {
		initCommon();
		readIntent();
		if (compModel != null) {
			// imageCache is made in initView, so that must run before this.
			imageCache.display(avatarView, compModel.getLogo(), R.drawable.icon_default);
			// Type 1 labels the button "选中" and type 0 labels it "呼叫". Any other type keeps the
			// layout's label, which then matches neither branch in onClick.
			if (compModel.getType() == 1) {
				statusButton.setText("选中");
			} else if (compModel.getType() == 0) {
				statusButton.setText("呼叫");
			}
			// A value counts as missing when it is empty or is exactly one space. For example, a
			// distance of " " shows "未填写姓名".
			if (TextUtils.isEmpty(compModel.getDistance()) || " ".equals(compModel.getDistance())) {
				contactView.setText("未填写姓名");
			} else {
				contactView.setText(compModel.getDistance());
			}
			// Unlike the other fields, a missing phone falls back to getImage() instead of
			// placeholder text.
			if (TextUtils.isEmpty(compModel.getPhone()) || " ".equals(compModel.getPhone())) {
				nameView.setText(compModel.getImage());
			} else {
				nameView.setText(compModel.getPhone());
			}
			if (TextUtils.isEmpty(compModel.getRemark()) || " ".equals(compModel.getRemark())) {
				phoneView.setText("未填写电话");
			} else {
				phoneView.setText(compModel.getRemark());
			}
			if (TextUtils.isEmpty(compModel.getContact()) || " ".equals(compModel.getContact())) {
				companyView.setText("未填写快递公司");
			} else {
				companyView.setText(compModel.getContact());
			}
			// Only the empty check applies here and below, so a single space is shown as is.
			if (TextUtils.isEmpty(compModel.getShortName())) {
				addressView.setText("未填写联系地址");
			} else {
				addressView.setText(compModel.getShortName());
			}
			if (TextUtils.isEmpty(compModel.getCompName())) {
				siteNameView.setText("未填写名称");
			} else {
				siteNameView.setText(compModel.getCompName());
			}
		}
	}

	@Override
	protected void initView() {
		setContentView(R.layout.courier_details);
		backButton = (ImageButton) findViewById(R.id.back_btn);
		titleView = (TextView) findViewById(R.id.main_titlebar_content);
		avatarView = (ImageView) findViewById(R.id.courierPhotos);
		companyView = (TextView) findViewById(R.id.goalposts_text);
		siteNameView = (TextView) findViewById(R.id.goalpost_text);

		phoneLayout = (LinearLayout) findViewById(R.id.call_phone_line);
		phoneView = (TextView) findViewById(R.id.phone_text);
		nameView = (TextView) findViewById(R.id.courier_name_text);
		contactView = (TextView) findViewById(R.id.couriers_text);
		addressView = (TextView) findViewById(R.id.address_text);

		callButton = (Button) findViewById(R.id.call_btn);
		messageButton = (Button) findViewById(R.id.message_btn);
		statusButton = (Button) findViewById(R.id.appointment_btn);

		statusButton.setOnClickListener(this);

		backButton.setOnClickListener(this);
		titleView.setOnClickListener(this);
		callButton.setOnClickListener(this);
		messageButton.setOnClickListener(this);
		phoneView.setOnClickListener(this);
		nameView.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);

		imageCache = ImageLoader.getInstance(this, "netIcon");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.phone_text:
			// Each call path dials the text shown in the view, so a placeholder such as "未填写电话"
			// would be passed as the number.
			PhoneUtil.call(context, phoneView.getText().toString());
			break;
		case R.id.courier_name_text:
			PhoneUtil.call(context, nameView.getText().toString());
			break;

		case R.id.call_btn:
			PhoneUtil.call(context, phoneView.getText().toString());
			break;
		case R.id.call_phone_line:
			PhoneUtil.call(context, phoneView.getText().toString());
			break;
		case R.id.message_btn:
			PhoneUtil.sendMessage(context, phoneView.getText().toString(), "");
			break;
		case R.id.appointment_btn:
			// The action is chosen by comparing the button's current text with the labels set in
			// initData.
			if ("选中".equals(statusButton.getText().toString())) {
				dialog = new InputDialog(context, R.style.dialog, new OrderDialogListener(this));
				dialog.setTitle("您是否预约" + compModel.getContact() + "?");
				// Pre-fills the dialog with the booking address, or with the user id from
				// UserUtils when that address is empty.
				if (TextUtils.isEmpty(sendInfo.getAddress())) {
					dialog.setInput(UserUtils.getUserId(context));
				} else {
					dialog.setInput(sendInfo.getAddress());
				}
				// The answer is handled by OrderDialogListener, which can reach this screen
				// through the static accessors.
				dialog.show();
			} else if ("呼叫".equals(statusButton.getText().toString())) {
				// Dials the same value that initData uses as the fallback for the name view.
				PhoneUtil.call(context, compModel.getImage());
			}
			break;
		default:
			break;
		}
	}
	// 供回调类访问的方法
	public static InputDialog getDialog(StationInfoDetailActivity1 activity) {
		return activity.dialog;
	}

	public static LocationInfo getSendInfo(StationInfoDetailActivity1 activity) {
		return activity.sendInfo;
	}

	public static Company getCompModel(StationInfoDetailActivity1 activity) {
		return activity.compModel;
	}

	public static void createAppointment(StationInfoDetailActivity1 activity, LocationInfo sendInfo) {
		activity.createAppointment(sendInfo);
	}
}
