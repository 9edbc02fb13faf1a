/*
 * Shows the couriers and courier stations near a dispatch order and lets the user call, open or
 * choose one. initViews binds the views, initData reads the order from the Intent, and loadNearby
 * asks ExpressApi for nearby members and companies. The response handlers parse JSON arrays into
 * the courierList and compList fields, and showCourierList renders them, falling back to stations
 * and then to the no-result layout. Choices go through InputDialog confirmations to submitChoice
 * or requestByLocation, and a broadcast sets isSendOrder, which gates submitChoice on the confirm
 * button. onValueSelected moves the two header bars between their containers and bottomLayout as
 * the scroll position crosses thresholds set in onWindowFocusChanged.
 */
package com.renlarel.life.activity.send;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlarel.life.R;
import com.renlarel.life.activity.BaseActivity;
import com.renlarel.life.activity.setting.ImperialCouriersListActivity;
import com.renlarel.life.widget.ClearEditText;
import com.renlarel.life.widget.MyScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ExpressApi;
import unnamed.LocationInfo;
import unnamed.UserUtils;
import unnamed.SafeJsonObject;
import unnamed.LocationHelper;
import unnamed.Logger;
import unnamed.IdGenerator;
import unnamed.AppUtils;
import unnamed.StringUtils;
import unnamed.ImageLoader;
import unnamed.NoticeDialog;
import unnamed.ValueSelectListener;
import unnamed.InputDialog;
import unnamed.ExpressOrder;
import unnamed.Company;
import unnamed.Courier;
import unnamed.OkdiHttpHandler;

/**
 * Implements ValueSelectListener so MyScrollView can report its scroll Y to onValueSelected.
 * Clicks from the views registered in initViews arrive in onClick.
 */
public class ChooseCourierActivity extends BaseActivity implements ValueSelectListener {

	public static final String TAG = ChooseCourierActivity.class.getSimpleName();

	// 无结果时显示的布局
	private LinearLayout resultLayout;
	// 寄件员区域容器
	private LinearLayout courierContainer;
	// 寄件员悬浮栏
	private LinearLayout courierItemBar;
	// 任务信息
	private TextView routeText;
	// 网点区域容器
	private LinearLayout compContainer;
	// 网点悬浮栏
	private LinearLayout compItemBar;
	// 底部悬浮栏容器
	private LinearLayout bottomLayout;
	// 滚动结果容器
	private MyScrollView scrollView;
	// 寄件员列表容器
	private LinearLayout courierListLayout;
	// 网点列表容器
	private LinearLayout compListLayout;
	// 手机号输入容器
	private LinearLayout searchContainer;
	// 无匹配结果提示
	private LinearLayout emptyLayout;
	// 布局生成器
	private LayoutInflater inflater;
	// 网点列表
	private List<Company> compList;
	// 快递员列表
	private List<Courier> courierList;
	// 选中的快递员
	private Courier selectedCourier;
	// 图片加载器
	private ImageLoader imageLoader;
	// 网点图标加载器
	private ImageLoader iconLoader;
	// 更多网点
	private TextView showMoreNet;
	// 寄件员数量
	private int courierCount = 0;
	// 网点数量
	private int compCount = 0;
	// 寄件员栏悬浮的滚动位置
	private int topThreshold;
	// 网点栏悬浮的滚动位置
	private int bottomThreshold;
	// 手机号输入框
	private ClearEditText phoneNumber;
	// 手机号提示
	private TextView phoneHint;
	// 打开指定快递员列表
	private Button callCourier;
	// 提示
	private TextView shortTimeTipView;
	// 提示
	private TextView scrollTipView;
	// 选择或指定寄件员
	private CheckBox courierBox;
	// 确定选择
	private Button choiceCourier;
	// 广播接收器
	private BroadcastReceiver courierBroadcast;
	// 位置信息
	private LocationInfo locationInfo;
	public boolean courierChosen;
	// 提交订单标识位
	public boolean isSendOrder;
	// 指定寄件员弹框
	public InputDialog ImperialCouriersDialog;
	public NoticeDialog confirmDialog;
	// 抢单任务
	private ExpressOrder broadcastOrder;

	/**
	 * 登录用户token
	 */
	private String token;

	/**
	 * Added as flags to each of the three Intents this screen starts. It is assigned once, when
	 * the class is initialised.
	 */
	public static final int INTENT_FLAGS = IdGenerator.nextRequestId();

	public InputDialog loadingDialog;

	public InputDialog inputDialog;

	/**
	 * 初始化标题与图片加载器
	 */
	@Override
	protected void initParams() {
		setTitle("指定快递员");
		// Two loaders under different names: iconLoader draws station logos with loadImage, and
		// imageLoader draws courier head images with displayImage.
		iconLoader = ImageLoader.getInstance(context, "netIcon");
		imageLoader = ImageLoader.getInstance(context, "pic");
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * 加载布局并绑定控件
	 */
	@Override
	protected void initViews() {
		setContentView(R.layout.activity_choose_courier);
		// The token is read before initData, because initData copies it into locationInfo, and
		// requestNearbyCouriers and submitChoice send it.
		token = UserUtils.getToken(context);

		scrollView = (MyScrollView) findViewById(R.id.activity_choose_courier_scroll_view);
		searchContainer = (LinearLayout) findViewById(R.id.list_phone_number_layout);
		resultLayout = (LinearLayout) findViewById(R.id.activity_choose_courier_result_layout);
		phoneNumber = (ClearEditText) findViewById(R.id.list_phone_number_input);
		phoneHint = (TextView) findViewById(R.id.list_phone_number_hint);
		callCourier = (Button) findViewById(R.id.list_call_courier_btn);
		shortTimeTipView = (TextView) findViewById(R.id.courier_item_tip_view);
		scrollTipView = (TextView) findViewById(R.id.courier_item_scroll_tip_view);
		courierBox = (CheckBox) findViewById(R.id.activity_choose_courier_checkbox);
		choiceCourier = (Button) findViewById(R.id.activity_choose_courier_choice_btn);
		courierContainer = (LinearLayout) findViewById(R.id.activity_choose_courier_toplist_container);
		courierListLayout = (LinearLayout) findViewById(R.id.activity_choose_courier_list);
		compContainer = (LinearLayout) findViewById(R.id.activity_choose_courier_bottomlist_container);
		compListLayout = (LinearLayout) findViewById(R.id.activity_choose_courier_bottom_list);
		bottomLayout = (LinearLayout) findViewById(R.id.activity_choose_courier_bottom_layout);
		courierItemBar = (LinearLayout) findViewById(R.id.activity_courier_item_bar);
		routeText = (TextView) findViewById(R.id.activity_courier_route);
		compItemBar = (LinearLayout) findViewById(R.id.activity_comp_item_bar);
		emptyLayout = (LinearLayout) findViewById(R.id.activity_card_pkg_empty_layout);
		showMoreNet = (TextView) findViewById(R.id.activity_choose_courier_show_more);

		// From here on, every scroll position reaches onValueSelected, which moves the header
		// bars.
		scrollView.setValueSelectListener(this);
		callCourier.setOnClickListener(this);
		choiceCourier.setOnClickListener(this);
		showMoreNet.setOnClickListener(this);
		bottomLayout.setOnClickListener(this);
		bindSearchWatcher();
		initData();
		// loadNearby reads broadcastOrder, so initData must run before it.
		loadNearby();
		// Registered last and unregistered in onDestroy; until a broadcast arrives, isSendOrder
		// keeps its default false.
		registerCourierReceiver();
	}

	/**
	 * 初始化数据
	 */
	protected void initData() {
		// locationInfo is always created, so later reads such as getAddress() in the dialogs never
		// meet a null locationInfo, even when no order was passed.
		locationInfo = new LocationInfo();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			broadcastOrder = (ExpressOrder) extras.getSerializable("BroadcastTaskModel");
		}
		// Without an order none of this runs, routeText keeps its layout text, and loadNearby
		// sends no request.
		if (broadcastOrder != null) {
			// Double.parseDouble throws on null or non-numeric text, and nothing here catches it,
			// so a bad value ends initViews with an exception.
			locationInfo.setLongitude(Double.parseDouble(broadcastOrder.getPrice()));
			locationInfo.setLatitude(Double.parseDouble(broadcastOrder.getNote()));
			locationInfo.setStreet(broadcastOrder.getSenderAddress());
			locationInfo.setTown(token);
			locationInfo.setAdCode(broadcastOrder.getGoodsType());
			locationInfo.setPoiName(broadcastOrder.getGoodsName());
			locationInfo.setCityCode(broadcastOrder.getWeight());
			locationInfo.setAddress(broadcastOrder.getReceiverAddress());
			locationInfo.setStreetNumber(broadcastOrder.getReceiverName());
			locationInfo.setCountry(broadcastOrder.getSenderPhone());
			locationInfo.setDescription(broadcastOrder.getWaybillNo());
			locationInfo.setSummary(broadcastOrder.getSenderName());
			// Plain concatenation with no separator, e.g. a goods type "文件" and weight "2" show as
			// "文件2".
			routeText.setText(broadcastOrder.getGoodsType()
					+ broadcastOrder.getWeight());
		}
	}

	/**
	 * 监听输入文本框
	 */
	private void bindSearchWatcher() {
		phoneNumber.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// Reads the field rather than s; both hold the same text at this point.
				String number = phoneNumber.getText().toString();
				// 有输入时隐藏提示，否则显示提示
				if (TextUtils.isEmpty(number)) {
					phoneHint.setVisibility(View.VISIBLE);
				} else {
					phoneHint.setVisibility(View.GONE);
				}
				// The choose button is enabled only when the field holds exactly 11 characters and
				// has focus. For example, 10 digits disables it, and 11 digits typed into the
				// focused field enable it.
				if (number.length() == 11) {
					if (!phoneNumber.isFocused()) {
						choiceCourier.setEnabled(false);
					} else {
						choiceCourier.setEnabled(true);
					}
				} else {
					choiceCourier.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * 按手机号与当前位置查询快递员
	 */
	public void requestNearbyCouriers() {
		// Sends the token, the typed phone number and LocationHelper's static coordinates as
		// strings. Only courierList is replaced, so compList from an earlier load still serves as
		// the fallback in showCourierList.
		ExpressApi.checkCollectionAndRegister(
				new OkdiHttpHandler<ChooseCourierActivity>(this, true) {
					@Override
					public void onOKStatusSuccess(JSONObject variables) {
						JSONObject jo = variables.optJSONObject("result");
						String result = jo
								.optString("collectMemberRegisterModels");
						try {
							courierList = parseCouriers(result);
							showCourierList();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, token, phoneNumber.getText().toString(), String.valueOf(LocationHelper.longitude), String
						.valueOf(LocationHelper.latitude));
	}

	/**
	 * 呼叫快递员
	 */
	private void searchCouriers() {
		// Sends only the typed phone number; on success the short-time tip becomes visible with a
		// waiting message.
		ExpressApi.callExpress(new OkdiHttpHandler<ChooseCourierActivity>(
				this, false) {
			@Override
			public void onOKStatusSuccess(JSONObject variables) {
				shortTimeTipView
						.setText("消息已发送，正在为了你寻找最近的快递员……");
				shortTimeTipView.setVisibility(View.VISIBLE);
			}
		}, phoneNumber.getText().toString());
	}

	/**
	 * 指定快递员
	 */
	private void submitChoice() {
		// The handler is built first but used only when a courier is selected and the phone field
		// is non-empty; otherwise nothing is sent and the user gets no feedback.
		OkdiHttpHandler handler = new OkdiHttpHandler<ChooseCourierActivity>(context,
				false) {
			@Override
			public void onOKStatusSuccess(JSONObject variables) {
				Logger.logNoOp("Imperial", variables.toString());
				// On success the list is rendered again, in place of the rows already shown.
				showCourierList();
			}
		};
		if (selectedCourier != null
				&& !TextUtils.isEmpty(phoneNumber.getText().toString())) {
			ExpressApi
					.addCollectMember(handler, token,
							selectedCourier.getCourierName(), phoneNumber
									.getText().toString(), selectedCourier
									.getAddressId(), selectedCourier.getNetId(),
							selectedCourier.getCompId(), selectedCourier
									.getAddress(), selectedCourier
									.getAddressDetail(), "",
							selectedCourier.getCasMemberId());
		}
	}

	/**
	 * 按位置信息发起查询
	 */
	private void requestByLocation(LocationInfo info) {
		// The response is only logged, so confirming the dialog that calls this leaves the screen
		// unchanged.
		ExpressApi.queryByLocation(new OkdiHttpHandler<ChooseCourierActivity>(
				this, true) {
			@Override
			public void onOKStatusSuccess(JSONObject variables) {
				Logger.logNoOp(TAG, variables.toString());
			}
		}, info);
	}

	/*
	 * 加载附近的快递员和网点
	 */
	private void loadNearby() {
		// On success, couriers are parsed before companies and the list is rendered. A missing key
		// makes optString return "", and new JSONArray("") throws, so nothing is rendered.
		OkdiHttpHandler<ChooseCourierActivity> handler = new OkdiHttpHandler<ChooseCourierActivity>(
				this, true) {
			@Override
			public void onOKStatusSuccess(JSONObject variables) {
				try {
					courierList = parseCouriers(variables.optString("results"));
					compList = parseComps(variables.optString("companys"));
					showCourierList();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		// The request is made only for an order passed in the Intent, using its goods name, sender
		// phone, price and note fields.
		if (broadcastOrder != null) {
			ExpressApi.queryNearbyMembers(handler,
					broadcastOrder.getGoodsName(),
					broadcastOrder.getSenderPhone(),broadcastOrder.getPrice(),broadcastOrder.getNote());
		}
	}

	/**
	 * 寄件员展示
	 */
	private void showCourierList() {
		// Picks what to render: courier rows if there are couriers, otherwise station rows if
		// there are stations, otherwise the no-result layout.
		if (courierList != null && courierList.size() > 0) {
			setResultVisible(false);
			courierContainer.setVisibility(View.VISIBLE);
			courierListLayout.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			// Clearing the rows and resetting the counter together keeps courierCount equal to the
			// child count that addView relies on below.
			courierListLayout.removeAllViews();
			courierCount = 0;
			for (final Courier courier : courierList) {
				View inView = inflater.inflate(
						R.layout.activity_choose_courier_item, courierListLayout,
						false);
				ImageView itemIcon = (ImageView) inView
						.findViewById(R.id.choose_courier_item_layout_icon);
				TextView clName = (TextView) inView
						.findViewById(R.id.choose_courier_item_layout_name);
				TextView clPhone = (TextView) inView
						.findViewById(R.id.choose_courier_item_layout_phone);
				TextView tvDistence = (TextView) inView
						.findViewById(R.id.choose_courier_item_layout_address);
				TextView clNetName = (TextView) inView
						.findViewById(R.id.choose_courier_item_layout_comp_name);
				ImageView clSign = (ImageView) inView
						.findViewById(R.id.choose_courier_item_layout_best_sign);
				Button clCall = (Button) inView
						.findViewById(R.id.choose_courier_item_layout_phone_call);
				//判断真伪ImageView
				if (courier.getFlagAuth() == 1) {
					clSign.setVisibility(View.VISIBLE);
				} else {
					clSign.setVisibility(View.GONE);
				}
				// A courier with no name shows the placeholder text instead of a blank row.
				if (TextUtils.isEmpty(courier.getCourierName())) {
					clName.setText("未填写姓名");
				} else {
					clName.setText(courier.getCourierName());
				}

				clPhone.setText(courier.getCourierMobile());
				// The distance is already rounded text from parseCouriers, e.g. "1.5" is shown as
				// "1.5千米".
				tvDistence.setText(courier.getDistance() + "千米");
				clNetName.setText(courier.getNetName());
				Logger.logNoOp("111", (courier.getCourierMobile() + "Url="
						+ courier.getHeadImageUrl()));
				// With no head image URL, the freshly inflated row keeps whatever the layout
				// draws.
				if (!TextUtils.isEmpty(courier.getHeadImageUrl())) {
					imageLoader.displayImage(itemIcon,
							courier.getHeadImageUrl(),
							R.drawable.default_face);
				}
				// Dials only when the courier has a mobile number; an empty one makes the button
				// do nothing.
				clCall.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String number = courier.getCourierMobile();
						if (!TextUtils.isEmpty(number)) {
							AppUtils.callPhone(context, number);
						}
					}
				});

				inView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The chosen courier is handed over through a static setter, and the
						// location travels as an Intent extra.
						ShowCollectionActivity
								.setSelectedCollection(courier);
						Intent intent = new Intent(context, ShowCollectionActivity.class);
						intent.addFlags(INTENT_FLAGS);
						intent.putExtra(ShowCollectionActivity.ADRESS_tag, locationInfo);
						startActivity(intent);
						overridePendingTransition(R.anim.slide_right_in,
								R.anim.slide_left_out);
					}
				});
				inView.setTag(courierCount);
				// The insertion index is courierCount, so the layout must hold exactly
				// courierCount children at this point. Each call starts from an empty layout and
				// a zero counter, so earlier rows are replaced.
				courierListLayout.addView(inView, courierCount);
				courierCount++;
				// Shown after the last row. For example, with 3 couriers the tags are 0, 1 and 2,
				// and once the count reaches 3 the "more stations" link appears.
				if (courierCount == courierList.size()) {
					showMoreNet.setVisibility(View.VISIBLE);
				}
			}
		} else if (compList != null && compList.size() > 0) {
			setResultVisible(false);
			showCompList();
		} else {
			// Neither list has entries, so the no-result layout is shown.
			setResultVisible(true);
		}
	}

	/**
	 * 网点展示
	 */
	private void showCompList() {
		if (compList != null && compList.size() > 0) {
			// Hides the show-more link, since the stations are now on screen.
			showMoreNet.setVisibility(View.GONE);
			compContainer.setVisibility(View.VISIBLE);
			compListLayout.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			compListLayout.removeAllViews();
			compCount = 0;
			for (final Company comp : compList) {
				View inView = inflater.inflate(R.layout.activity_comp_item,
						compListLayout, false);
				ImageView itemIcon = (ImageView) inView
						.findViewById(R.id.choose_courier_item_layout_icon);
				TextView clDistence = (TextView) inView
						.findViewById(R.id.choose_courier_item_layout_address);
				TextView clNetName = (TextView) inView
						.findViewById(R.id.choose_courier_item_layout_comp_name);
				TextView clName = (TextView) inView
						.findViewById(R.id.comp_item_layout_name);
				ImageView clSign = (ImageView) inView
						.findViewById(R.id.choose_courier_item_layout_best_sign);
				final Button clCall = (Button) inView
						.findViewById(R.id.choose_courier_item_layout_phone_call);
				// A type of 1 shows the sign and labels the button "选中", any other type labels it
				// "呼叫". The click handler below decides what to do from this label text.
				if (comp.getType() == 1) {
					clSign.setVisibility(View.VISIBLE);
					clCall.setText("选中");
				} else {
					clSign.setVisibility(View.GONE);
					clCall.setText("呼叫");
				}
				clName.setText(comp.getCompName());
				clDistence.setText(comp.getAddress() + "千米");
				clNetName.setText(comp.getContact());
				iconLoader.loadImage(itemIcon, comp.getLogo(),
						R.drawable.ic_default_net);
				clCall.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if ("选中".equals(clCall.getText().toString())) {
							// Builds a Courier from the company so that submitChoice can send it.
							// The compId fills both addressId and compId, and memberId becomes the
							// courier id.
							Courier fakeCourier = new Courier();
							fakeCourier.setAddressId(comp.getCompId() + "");
							fakeCourier.setAddress(comp.getCompName());
							fakeCourier.setAddressDetail(comp.getShortName());
							fakeCourier.setCompName(comp.getCompName());
							fakeCourier.setCompId(comp.getCompId() + "");
							fakeCourier.setCourierId(comp.getMemberId() + "");
							selectedCourier = fakeCourier;
							// Reset so that a later click on the choose button with the checkbox
							// ticked will run submitChoice.
							isSendOrder = false;
							ImperialCouriersDialog = new InputDialog(context,
									R.style.ImperialCouriers_dialog,
									new InputDialog.IOnConfirmListener() {
										@Override
										public void onConfirm(
												InputDialog dialog, String input) {
											// Empty input shows the dialog again. Non-empty input
											// is not passed on, because submitChoice uses
											// selectedCourier and the phone field.
											if (TextUtils.isEmpty(input)) {
												dialog.show();
											} else {
												submitChoice();
											}
										}
									});
							// The dialog is prefilled with the order's address, or with the user
							// id when that address is empty.
							if (TextUtils.isEmpty(locationInfo.getAddress())) {
								ImperialCouriersDialog.setInput(UserUtils
										.getUserId(context));
							} else {
								ImperialCouriersDialog.setInput(locationInfo
										.getAddress());
							}
							ImperialCouriersDialog.show();
						} else {
							// This phone is compPhone, or netPhone when compPhone was empty during
							// parsing.
							String number = comp.getPhone();
							if (!TextUtils.isEmpty(number)) {
								AppUtils.callPhone(context, number);
							}
						}
					}
				});

				inView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The company goes to the detail screen through a static setter; the
						// location goes as an extra.
						NetDetailActivity.showComp(comp);
						Intent intent = new Intent(context, NetDetailActivity.class);
						// Like a courier row: the station screen serves this screen by its flags and
						// books the company for the sender (LocationInfo).
						intent.addFlags(INTENT_FLAGS);
						intent.putExtra(ShowCollectionActivity.ADRESS_tag, locationInfo);
						startActivity(intent);
						overridePendingTransition(R.anim.slide_right_in,
								R.anim.slide_left_out);
					}
				});
				inView.setTag(compCount);
				// Same rule as the courier rows: compCount must equal the current child count of
				// compListLayout, and each call replaces the earlier rows.
				compListLayout.addView(inView, compCount);
				compCount++;
			}
		}
	}

	/**
	 * 解析courier——json
	 */
	private List<Courier> parseCouriers(String json) throws JSONException {
		// Each array element is read as a string and wrapped in SafeJsonObject, then its keys are
		// copied one by one onto a new Courier, keeping array order.
		List<Courier> couriers = new ArrayList<Courier>();
		// A null or malformed string throws JSONException. Callers catch it and keep the previous
		// list, and in loadNearby the company list is then not parsed at all.
		JSONArray courierArr = new JSONArray(json);
		for (int i = 0; i < courierArr.length(); i++) {
			SafeJsonObject sjo = new SafeJsonObject(courierArr.optString(i));
			Logger.logNoOp("CourierModel", sjo.toString());
			Courier courier = new Courier();
			courier.setCourierName(sjo.getString("memberName"));
			courier.setCourierMobile(sjo.getString("memberMobile"));
			courier.setNetName(sjo.getString("netName"));
			courier.setNetId(sjo.getString("netId"));
			courier.setCompName(sjo.getString("compName"));
			courier.setCompId(sjo.getString("compId"));
			courier.setCourierId(sjo.getString("memberId"));
			courier.setHeadImageUrl(sjo.getString("headImg"));
			courier.setFlagAuth(sjo.getInt("veriFlag"));
			courier.setLat(sjo.getString("lat"));
			courier.setLng(sjo.getString("lng"));
			// The numeric distance is rounded with StringUtils.roundTo to 1 place and stored as
			// text, which showCourierList then suffixes with 千米.
			courier.setDistance(StringUtils.roundTo(sjo.getDouble("distance"), 1)+"");
			couriers.add(courier);
		}
		return couriers;
	}

	/**
	 * 解析comp——json
	 */
	private List<Company> parseComps(String json) throws JSONException {
		// Fields are reused across names: the rounded distance goes into address, and the row
		// shows it with 千米. netName goes into contact, which the row shows as the station line,
		// and compAddressInfo goes into shortName.
		List<Company> comps = new ArrayList<Company>();
		JSONArray compArr = new JSONArray(json);
		for (int i = 0; i < compArr.length(); i++) {
			SafeJsonObject sjo = new SafeJsonObject(compArr.optString(i));
			Logger.logNoOp("CompModel", sjo.toString());
			Company comp = new Company();
			comp.setCompName(sjo.getString("compName"));
			comp.setCompId(sjo.getLong("compId"));
			comp.setLatitude(sjo.getDouble("lats"));
			comp.setLongitude(sjo.getDouble("lngs"));
			comp.setMemberId(Long.parseLong("1006"));
			comp.setShortName(sjo.getString("compAddressInfo"));
			// Uses compPhone when it is non-empty, otherwise netPhone; that value is what the
			// station's "呼叫" button dials.
			if (TextUtils.isEmpty(sjo.getString("compPhone"))) {
				comp.setPhone(sjo.getString("netPhone"));
			} else {
				comp.setPhone(sjo.getString("compPhone"));
			}
			comp.setImage(sjo.getString("netPhone"));
			comp.setRemark(sjo.getString("responsibleTelephone"));
			comp.setDistance(sjo.getString("responsible"));
			comp.setAddress(StringUtils.roundTo(sjo.getDouble("distance"), 1)+"");
			comp.setContact(sjo.getString("netName"));
			comp.setParentId(sjo.getLong("netId"));
			comp.setLogo(sjo.getString("netImage"));
			comp.setType(sjo.getInt("cooperationLogo"));
			comps.add(comp);
		}
		return comps;
	}

	/**
	 * 显示或隐藏无结果布局
	 */
	private void setResultVisible(boolean visible) {
		if (visible) {
			resultLayout.setVisibility(View.VISIBLE);
		} else {
			resultLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onValueSelected(int currentY) {
		if (currentY >= topThreshold) {
			if (currentY >= bottomThreshold) {
				// The parent checks make repeated scroll events with the same Y do nothing, so a
				// view is never added to a second parent.
				if (compItemBar.getParent() != bottomLayout) {
					compContainer.removeView(compItemBar);
					bottomLayout.removeView(courierItemBar);
					bottomLayout.addView(compItemBar);
				}
			} else if (currentY < bottomThreshold) {
				if (compItemBar.getParent() != compContainer) {
					if (courierItemBar.getParent() == null) {
						bottomLayout.removeView(compItemBar);
						compContainer.addView(compItemBar);
						bottomLayout.addView(courierItemBar);
					}
				} else if (courierItemBar.getParent() != bottomLayout) {
					courierContainer.removeView(courierItemBar);
					bottomLayout.addView(courierItemBar);
				}
			}
		} else {
			if (courierItemBar.getParent() != courierContainer) {
				bottomLayout.removeView(courierItemBar);
				courierContainer.addView(courierItemBar);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for the list screen's request code with non-null data is used; any
		// other result leaves the selection unchanged.
		if (resultCode == RESULT_OK) {
			if (requestCode == ImperialCouriersListActivity.addFlag) {
				if (data == null) {
					return;
				}
				// 选择指定快递员
				selectedCourier = (Courier) data
						.getSerializableExtra("CourierModel");
				// setText fires the TextWatcher, so an 11-digit mobile enables the choose button
				// only if the phone field has focus.
				phoneNumber.setText(selectedCourier.getCourierMobile());
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.activity_titlebar_layout_back:
				finish();
				break;
			case R.id.activity_choose_courier_choice_btn:
				// This can run in the same click as the label-based action below, so a ticked
				// checkbox both submits the choice and dials or opens the dialog.
				if (!isSendOrder && courierBox.isChecked()) {
					submitChoice();
				}
				// The action depends on the button's current text, and any other text does nothing
				// beyond the submit step above.
				if (choiceCourier.getText().toString().equals("呼叫快递员")) {
					AppUtils.callPhone(context, phoneNumber.getText().toString());
					searchCouriers();
				} else if (choiceCourier.getText().toString()
						.equals("选中快递员")) {
					ImperialCouriersDialog = new InputDialog(context,
							R.style.ImperialCouriers_dialog,
							new InputDialog.IOnConfirmListener() {
								@Override
								public void onConfirm(InputDialog dialog,
													  String input) {
									if (TextUtils.isEmpty(input)) {
										dialog.show();
									} else {
										// Non-empty input triggers a location query whose response
										// is only logged; the typed text itself is not sent.
										requestByLocation(locationInfo);
									}
								}
							});
					if (TextUtils.isEmpty(locationInfo.getAddress())) {
						ImperialCouriersDialog.setInput(UserUtils
								.getUserId(context));
					} else {
						ImperialCouriersDialog.setInput(locationInfo
								.getAddress());
					}
					ImperialCouriersDialog.show();
				}
				break;
			// Starts the list screen for a result; onActivityResult takes the chosen courier from
			// the reply.
			case R.id.list_call_courier_btn: {
				// 打开指定快递员列表
				Intent intent = new Intent(context, ImperialCouriersListActivity.class);
				intent.addFlags(INTENT_FLAGS);
				startActivityForResult(intent, ImperialCouriersListActivity.addFlag);
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_out);
				break;
			}
			// Hides the link and renders the stations under the courier rows.
			case R.id.activity_choose_courier_show_more:
				showMoreNet.setVisibility(View.GONE);
				showCompList();
				break;
			default:
				break;
		}
	}

	/**
	 * 注册广播
	 */
	private void registerCourierReceiver() {
		courierBroadcast = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// A missing extra counts as false, which lets the next choose-button click run
				// submitChoice again.
				isSendOrder = intent.getBooleanExtra("canSend", false);
			}
		};
		IntentFilter filter = new IntentFilter();
		// Only broadcasts carrying this exact action string reach the receiver.
		filter.addAction("com.renlarel.life.activity.send.ChooseCourierActivity");
		registerReceiver(courierBroadcast, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Guards against onDestroy running before registerCourierReceiver has set the receiver.
		if (courierBroadcast != null) {
			unregisterReceiver(courierBroadcast);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// Set after layout, when getBottom reports a real position; before the first focus
			// both thresholds are 0, so any scroll at or past 0 floats the station bar.
			topThreshold = 0;
			bottomThreshold = courierListLayout.getBottom();
		}
	}
}
