/*
 * Shows one courier's details and lets the user collect or uncollect, edit, call, text or book
 * that courier. The launching intent's flags pick a mode. From the collected list it fetches the
 * full record by id. From a broadcast or the choose-courier screen it builds or receives the
 * courier and sends coordinates with the courier's mobile. In the remaining mode it geocodes from
 * the courier. The detail reply goes back through setCourier, and showCourier fills the views.
 * initView must find the views before loadCourierFromIntent runs, since that method shows the
 * bottom button in two modes.
 */
package com.renlarel.life.activity.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlarel.life.R;
import com.renlarel.life.activity.BaseActivity;
import com.renlarel.life.activity.send.ChooseCourierActivity;
import com.renlarel.life.activity.send.CourierBroadcastDetailsActivity;
import com.renlarel.life.activity.send.CourierDetailsForDJJActivity;

import java.util.List;

import unnamed.ExpressApi;
import unnamed.Courier;
import unnamed.ExpressOrder;
import unnamed.ImageLoader;
import unnamed.InputDialog;
import unnamed.LocationHelper;
import unnamed.LocationInfo;
import unnamed.Logger;
import unnamed.PhoneUtil;
import unnamed.Photo;
import unnamed.UserUtils;
import unnamed.CourierGeocodeListener;
import unnamed.CourierDetailCallback;
import unnamed.DetailDeleteCallback;
import unnamed.AddCollectMemberCallback;
import unnamed.CollectionCheckCallback;
import unnamed.PersonalTaskCallback;
import unnamed.AppointmentCallback;
import unnamed.PromptDialog;
import unnamed.QuotationBean;

/**
 * Each reply callback this screen creates is given the activity itself as its view, and this class
 * implements CourierView for the detail reply.
 */
public class ImperialCourierInfoDetailActivity extends BaseActivity implements CourierDetailCallback.CourierView {
	/**
	 * Id that loadCourierDetail sends; it is taken from courier at launch and refreshed by
	 * setCourier.
	 */
	private String courierId;
	private Courier courier;
	/**
	 * Booking draft from the choose-courier screen: its coordinates are reported, and the confirm
	 * handler fills it in before posting it.
	 */
	private LocationInfo sendInfo;
	private ImageButton backButton;
	private TextView editView;
	private CheckBox checkBox;

	private ImageView avatarView;
	private TextView nameView;
	private TextView distanceView;
	private String token;
	private TextView phoneView;
	private TextView companyView;
	private TextView addressView;
	private TextView siteView;
	private Button callButton;
	private Button smsButton;

	/**
	 * Read by showCourier to tick the collect checkbox outside list mode; nothing in this class
	 * writes it.
	 */
	public boolean selected;
	private LinearLayout contentLayout;

	private ImageLoader imageLoader;

	/**
	 * The launching intent's whole flags value, compared by equality with each mode constant, so
	 * the caller must set exactly that value.
	 */
	private int launchFlag;
	/**
	 * Set only in broadcast mode, together with position, the index of the chosen entry in the
	 * task's list.
	 */
	private ExpressOrder broadcastTask;
	private int position;
	private Button bottomButton;
	/**
	 * Entry picked from broadcastTask's list; quoteId checks its type.
	 */
	private Photo taskCourier;
	public InputDialog dialog;
	public PromptDialog promptDialog;
	public static final String simpleName = ImperialCourierInfoDetailActivity.class.getSimpleName();

	@Override
	protected void initData() {

	}

	@SuppressLint("DefaultLocale")
	@Override
	protected void initView() {
		setContentView(R.layout.activity_imperial_courier_info_detail);
		token = UserUtils.getToken(context);
		backButton = (ImageButton) findViewById(R.id.detail_back_btn);
		editView = (TextView) findViewById(R.id.edit_btn);
		checkBox = (CheckBox) findViewById(R.id.home_check_collect_btn);

		avatarView = (ImageView) findViewById(R.id.head_imgv);
		nameView = (TextView) findViewById(R.id.name_tv);
		distanceView = (TextView) findViewById(R.id.status_tv_collect);

		contentLayout = (LinearLayout) findViewById(R.id.info_layout);
		phoneView = (TextView) findViewById(R.id.phone_tv);
		companyView = (TextView) findViewById(R.id.company_tv);
		addressView = (TextView) findViewById(R.id.address_tv);
		siteView = (TextView) findViewById(R.id.site_tv);
		callButton = (Button) findViewById(R.id.call_btn);
		smsButton = (Button) findViewById(R.id.sms_btn);
		bottomButton = (Button) findViewById(R.id.bottom_btn);

		bottomButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		editView.setOnClickListener(this);
		callButton.setOnClickListener(this);
		smsButton.setOnClickListener(this);
		checkBox.setOnClickListener(this);
		contentLayout.setOnClickListener(this);

		imageLoader = ImageLoader.getInstance(context, "pic");

		initTitleBar();

		// Fills launchFlag and courier first, because every branch below reads them.
		loadCourierFromIntent();
		// Default coordinates are the helper's current position; the broadcast and choose-courier
		// branches replace them when they have data.
		String longitude = String.valueOf(LocationHelper.longitude);
		String latitude = String.valueOf(LocationHelper.latitude);
		// From the collected list the passed copy is not enough, so the full record is fetched by
		// id.
		if (launchFlag == ImperialCouriersListActivity.addFlag) {
			loadCourierDetail();
		} else if (launchFlag == CourierDetailsForDJJActivity.intentFlags) {
			if(courier != null){
				String courierPlace = courier.getMemberName();
				String courierPhone = courier.getMemberPhone();
				Logger.d("DD", courierPlace + " " +courierPhone);
				LocationHelper.geocodeAddress(this, courierPlace, courierPhone, new CourierGeocodeListener(this));
			}
		}else if (launchFlag == CourierBroadcastDetailsActivity.intentFlags) {
			if (broadcastTask != null) {
				longitude = broadcastTask.getPrice();
				latitude = broadcastTask.getNote();
			}
			// Called even without a task, using the default coordinates; reportLocation itself
			// needs a courier.
			reportLocation(longitude, latitude);
		} else if (launchFlag == ChooseCourierActivity.INTENT_FLAGS) {
			if (sendInfo != null) {
				longitude = String.valueOf(sendInfo.getLongitude());
				latitude = String.valueOf(sendInfo.getLatitude());
			}
			reportLocation(longitude, latitude);
		}
	}

	/**
	 * Sends the courier's mobile with the given coordinates through checkCollectionAndRegister,
	 * replying to CollectionCheckCallback; without a courier nothing is sent.
	 */
	public void reportLocation(String longitude, String latitude) {
		CollectionCheckCallback callback = new CollectionCheckCallback(this, this, true);
		if (courier != null) {
			ExpressApi.checkCollectionAndRegister(callback, token, courier.getCourierMobile(), longitude, latitude);
		}
	}

	private void loadCourierFromIntent() {
		Intent intent = getIntent();
		launchFlag = getIntent().getFlags();
		if (launchFlag == CourierBroadcastDetailsActivity.intentFlags) {
			broadcastTask = (ExpressOrder) intent.getSerializableExtra("BroadcastTaskModel");
			position = intent.getIntExtra("position", 0);
			bottomButton.setVisibility(View.VISIBLE);
			if (broadcastTask != null) {
				List<Photo> courierList = broadcastTask.getPhotos();
				// position defaults to 0, so with a non-empty list and no extra the first entry is
				// used; an empty list or an out-of-range position leaves courier null.
				if (courierList.size() > 0 && position >= 0 && position < courierList.size()) {
					taskCourier = courierList.get(position);
					// Only these six fields are copied from the entry into a fresh Courier.
					courier = new Courier();
					courier.setHeadImageUrl(taskCourier.getHeadImageUrl());
					courier.setCourierName(taskCourier.getCourierName());
					courier.setCourierMobile(taskCourier.getCourierMobile());
					courier.setCompId(taskCourier.getCompId());
					courier.setNetName(taskCourier.getNetName());
					courier.setCourierId(taskCourier.getCourierId());
				}
			}
		} else if (launchFlag == ChooseCourierActivity.INTENT_FLAGS) {
			bottomButton.setVisibility(View.VISIBLE);
			courier = (Courier) intent.getSerializableExtra("CourierModel");
			sendInfo = (LocationInfo) intent.getSerializableExtra("SendExpressInfoBean");
		} else {
			courier = (Courier) intent.getSerializableExtra("CourierModel");
		}
		// Every mode ends here, so courierId stays null whenever no courier came in.
		if (courier != null) {
			courierId = courier.getCourierId();
		}
	}

	/**
	 * Fetches the collected record for courierId at the helper's current position;
	 * CourierDetailCallback, built with this view, gets the reply.
	 */
	private void loadCourierDetail() {
		ExpressApi.getCollectMember(new CourierDetailCallback(this, this, true), courierId, String.valueOf(LocationHelper.longitude),
				String.valueOf(LocationHelper.latitude));
	}

	/**
	 * Removes the courier from the collection by its id; DetailDeleteCallback handles the reply,
	 * and without a courier nothing is sent.
	 */
	protected void deleteCourier() {
		DetailDeleteCallback callback = new DetailDeleteCallback(this, context, true);
		if (courier != null) {
			ExpressApi.deleteCollectMember(callback, token, courier.getCourierId());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (Activity.RESULT_OK == resultCode) {
			if (requestCode == AddImperialCourierActivity.editModeFlag) {
				loadCourierDetail();
			}
		} else if (AddImperialCourierActivity.editModeFlag == resultCode) {
			finish();
		}
	}

	/**
	 * Each text field counts as missing when it is empty or a single space, and then shows a
	 * placeholder; for example, a name of " " shows 未填写姓名.
	 */
	public void showCourier(Courier courier) {
		if (!TextUtils.isEmpty(courier.getCourierName()) && !" ".equals(courier.getCourierName())) {
			nameView.setText(courier.getCourierName());
		} else {
			nameView.setText("未填写姓名");
		}
		if (!TextUtils.isEmpty(courier.getCourierMobile()) && !" ".equals(courier.getCourierMobile())) {
			phoneView.setText(courier.getCourierMobile());
		} else {
			phoneView.setText("未填写电话");
		}
		if (!TextUtils.isEmpty(courier.getNetName()) && !" ".equals(courier.getNetName())) {
			companyView.setText(courier.getNetName());
		} else {
			companyView.setText("未填写快递公司");
		}
		// Distance shows only when it is non-blank and flagAuth is 1: a distance of "2.5" gives
		// 距离2.5千米. Otherwise the view is INVISIBLE and still keeps its space.
		if (!TextUtils.isEmpty(courier.getDistance()) && !" ".equals(courier.getDistance())) {
			if (courier.getFlagAuth() == 1) {
				distanceView.setVisibility(View.VISIBLE);
				distanceView.setText("距离" + courier.getDistance() + "千米");
			} else {
				distanceView.setVisibility(View.INVISIBLE);
			}
		} else {
			distanceView.setVisibility(View.INVISIBLE);
		}
		if (!TextUtils.isEmpty(courier.getAddress()) && !" ".equals(courier.getAddress())) {
			addressView.setText(courier.getAddress());
		} else {
			addressView.setText("未填写地址");
		}
		if (!TextUtils.isEmpty(courier.getCompName()) && !" ".equals(courier.getCompName())) {
			siteView.setText(courier.getCompName());
		} else {
			siteView.setText("未填写站点");
		}
		// In list mode the courier comes from the collect list, so the checkbox is hidden and
		// editing is offered only when flagAuth isn't 1; other modes hide edit and show the
		// checkbox set from selected.
		if (launchFlag == ImperialCouriersListActivity.addFlag) {
			checkBox.setVisibility(View.GONE);
			if (courier.getFlagAuth() == 1) {
				editView.setVisibility(View.GONE);
			} else {
				editView.setVisibility(View.VISIBLE);
			}
		} else {
			editView.setVisibility(View.GONE);
			if (selected) {
				checkBox.setChecked(true);
			} else {
				checkBox.setChecked(false);
			}
			checkBox.setVisibility(View.VISIBLE);
		}
		// head2 is the fallback image passed to the loader.
		imageLoader.displayImage(avatarView, courier.getHeadImageUrl(), R.drawable.head2);
	}

	/**
	 * Name, phone and address are read from courier, not from the views, so showCourier's
	 * placeholders are never saved.
	 */
	private void submitNewCourier() {
		ExpressApi.addCollectMember(new AddCollectMemberCallback(this, context, true), token, courier.getCourierName(), courier
				.getCourierMobile(), courier.getAddressId(), courier.getNetId(), courier.getCompId(), "", courier
				.getAddress(), "", "0");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.detail_back_btn:
			finish();
			break;
		case R.id.edit_btn:
			Intent intent = new Intent(context, AddImperialCourierActivity.class);
			intent.addFlags(AddImperialCourierActivity.editModeFlag);
			intent.putExtra("CourierModel", courier);
			startActivityForResult(intent, AddImperialCourierActivity.editModeFlag);
			overridePendingTransition(R.anim.bottom_out, R.anim.top_out);
			break;
		case R.id.home_check_collect_btn:
			// The box has already toggled when onClick runs, so checked means the user just ticked
			// it and the courier is added; unticked deletes it.
			if (checkBox.isChecked()) {
				submitNewCourier();
			} else {
				deleteCourier();
			}
			break;
		case R.id.bottom_btn:
			// The bottom button is made visible only in these two modes, and each has its own
			// dialog.
			if (launchFlag == ChooseCourierActivity.INTENT_FLAGS) {
				showSendInfoDialog();
			} else if (launchFlag == CourierBroadcastDetailsActivity.intentFlags) {
				showBroadcastDialog();
			}
			break;
		case R.id.call_btn:
			// Dials the number as shown in phoneView, not courier's field.
			PhoneUtil.call(context, phoneView.getText().toString());
			break;
		case R.id.sms_btn:
			PhoneUtil.sendSms(context, phoneView.getText().toString(), "");
			break;
		// Tapping the info block dials as well.
		case R.id.info_layout:
			PhoneUtil.call(context, phoneView.getText().toString());
			break;
		default:
			break;
		}
	}

	/**
	 * Confirming takes the chosen courier's quote on the broadcast, the entered text (prefilled with
	 * the sender's mobile) sent as the sender's phone. With no task or courier it books nothing.
	 */
	private void showBroadcastDialog() {
		dialog = new InputDialog(context, R.style.myDialogTheme, new InputDialog.OnConfirmListener() {
			@Override
			public void ok(String address) {
				if (courier == null) {
					return;
				}
				doPostInfo(address, courier.getCourierMobile(),
						courier.getCourierId());
			}
		});
		if (broadcastTask == null || TextUtils.isEmpty(broadcastTask.getReceiverAddress())) {
			dialog.setInput(UserUtils.getUserId(context));
		} else {
			dialog.setInput(broadcastTask.getReceiverAddress());
		}
		dialog.show();
	}

	/**
	 * Creates a personal task on the broadcast with the quote id and the entered text, so
	 * broadcastTask must be non-null here.
	 */
	private void doPostInfo(String address, String phone, String id) {
		ExpressApi.createPersonalTask(new PersonalTaskCallback(
				this, this, true), broadcastTask.getId(), quoteId(id), address);
	}

	/** The chosen quote's id (a broadcast's couriers are its quotes), else the courier's id. */
	private String quoteId(String courierId) {
		return taskCourier instanceof QuotationBean ? ((QuotationBean) taskCourier).getId() : courierId;
	}

	/**
	 * The confirm handler writes the courier and the entered address into sendInfo in place, then
	 * posts that same object. With no sendInfo it posts nothing.
	 */
	private void showSendInfoDialog() {
		dialog = new InputDialog(context, R.style.myDialogTheme, new InputDialog.OnConfirmListener() {
			@Override
			public void ok(String address) {
				if (sendInfo == null) {
					return;
				}
				sendInfo.setTargetId(courier.getCourierId());
				sendInfo.setName(courier.getCourierName());
				sendInfo.setPhone(courier.getCourierMobile());
				sendInfo.setAddress(address);
				doPostSendInfo(sendInfo);
			}
		});
		if (sendInfo == null || TextUtils.isEmpty(sendInfo.getAddress())) {
			dialog.setInput(UserUtils.getUserId(context));
		} else {
			dialog.setInput(sendInfo.getAddress());
		}
		dialog.show();
	}

	/**
	 * Posts the filled draft as an appointment; AppointmentCallback gets the reply.
	 */
	private void doPostSendInfo(LocationInfo info) {
		ExpressApi.createAppointment(new AppointmentCallback(this, this, true), info);
	}
	// 供回调类访问的方法
	public static Courier getCourier(ImperialCourierInfoDetailActivity activity) {
		return activity.courier;
	}

	@Override
	public void setCourier(Courier courier) {
		this.courier = courier;
		this.courierId = courier.getCourierId();
	}

	/**
	 * Gives callbacks the collect checkbox, for example to change its checked state after a reply.
	 */
	public static CheckBox getCheckBox(ImperialCourierInfoDetailActivity activity) {
		return activity.checkBox;
	}

	/** The layout has its own header (back, title, edit); only the title is set here. */
	private void initTitleBar() {
		setTitle("快递员详情");
	}
}
