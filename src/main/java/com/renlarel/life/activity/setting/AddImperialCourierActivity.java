/*
 * Adds or edits a courier record. The launch Intent's flags pick the mode, and in edit mode
 * initData fills the form and the origin snapshot from the serialized Courier. Picker screens
 * return the company, area and branch through onActivityResult. Listener and handler classes in
 * package unnamed reach private state through the static accessors at the end. Saving checks the
 * phone number and then sends an add or update request with the current ids. Going back asks for
 * confirmation when the form has input (add mode) or differs from its start (edit mode).
 */
package com.renlarel.life.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dtr.zbar.build.R;
import com.renlarel.life.activity.BaseActivity;
import com.renlarel.life.activity.SelectAddrListActivity;
import com.renlarel.life.activity.SelectCompByAddrListActivity;
import com.renlarel.life.activity.SelectDivisionByAddrListActivity;
import com.renlarel.life.activity.SelectNetListActivity;
import com.renlarel.life.widget.ClearEditText;

import unnamed.ExpressApi;
import unnamed.ExpressNet;
import unnamed.IdGenerator;
import unnamed.ConfirmDialog;
import unnamed.ChoiceDialog;
import unnamed.AlertButtonDialog;
import unnamed.Company;
import unnamed.Courier;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.LocationHelper;
import unnamed.UserUtils;
import unnamed.PhoneTextWatcher;
import unnamed.RegisterCheckHandler;
import unnamed.DeleteCourierHandler;
import unnamed.UpdateCourierHandler;
import unnamed.AddCourierHandler;
import unnamed.SiteTypeClickListener;
import unnamed.DivisionTypeClickListener;
import unnamed.DeleteConfirmListener;
import unnamed.CancelSaveListener;

public class AddImperialCourierActivity extends BaseActivity {

	public static final String TAG = AddImperialCourierActivity.class.getSimpleName();

	private ClearEditText phoneEdit, nameEdit;
	private TextView hintText, netText, addressText, divisionText;
	private ImageView avatarImage;
	private Button deleteButton;

	/**
	 * Token read in onCreate and sent as the user id on every request.
	 */
	private String userId;
	// 快递公司id
	private int netCode;
	// 省市区id
	private String addrId;
	/**
	 * Boxed so that null can mean no branch is chosen; both submit methods send null as an empty
	 * string.
	 */
	private Long companyId;
	/**
	 * Set only in edit mode, from the CourierModel extra; stays null in add mode.
	 */
	private Courier courierModel;
	/**
	 * Edit-mode snapshot of the five displayed values, compared by hasUnsavedChanges.
	 */
	private String originName, originPhone, originNet, originAddress, originDivision;

	private ConfirmDialog cancelDialog;
	private ChoiceDialog deleteDialog;

	// 打开界面的模式
	public static final int newTaskFlag = IdGenerator.nextRequestId();
	/**
	 * The mode is found by comparing getIntent().getFlags() to these values exactly, so any other
	 * flag on the launching Intent matches neither mode.
	 */
	public static final int addModeFlag = IdGenerator.nextRequestId();
	public static final int editModeFlag = IdGenerator.nextRequestId();
	private int openMode;

	public String courierId;
	public int pendingState = 0;
	public boolean isSubmitting = false;
	public boolean isLoading = false;
	/**
	 * Starts as "0" and changes only through setCasMemberId. It is sent as it is on both add and
	 * update.
	 */
	private String casMemberId = "0";

	@Override
	protected void initData() {
		// initModeUi must run first: it sets openMode and, in edit mode, loads the courierModel
		// read below. It also uses deleteButton, so initView must already have found the views.
		initModeUi();
		if (openMode == editModeFlag) {
			if (courierModel != null) {
				phoneEdit.setText(courierModel.getCourierMobile());
				nameEdit.setText(courierModel.getCourierName());
				netText.setText(courierModel.getNetName());
				addressText.setText(courierModel.getAddress());
				divisionText.setText(courierModel.getCompName());
				try {
					// A non-numeric net id falls back to 0; for example "abc" gives netCode 0.
					netCode = Integer.parseInt(courierModel.getNetId());
				} catch (NumberFormatException e) {
					netCode = 0;
				}
				addrId = courierModel.getAddressId();
				try {
					// An id that cannot be parsed leaves companyId null, which is later sent as an
					// empty branch id.
					companyId = Long.parseLong(courierModel.getCompId());
				} catch (NumberFormatException e) {
					companyId = null;
				}
				// Snapshot of the values just shown, so opening and leaving without edits counts
				// as unchanged.
				originName = courierModel.getCourierName();
				originPhone = courierModel.getCourierMobile();
				originNet = courierModel.getNetName();
				originAddress = courierModel.getAddress();
				originDivision = courierModel.getCompName();
			}
		}

	}

	@Override
	protected void initView() {
		setContentView(R.layout.ac_add_imperial_courier);

		phoneEdit = (ClearEditText) findViewById(R.id.aaic_phone);
		nameEdit = (ClearEditText) findViewById(R.id.aaic_name);
		netText = (TextView) findViewById(R.id.aaic_center);
		addressText = (TextView) findViewById(R.id.aaic_address);
		divisionText = (TextView) findViewById(R.id.aaic_division);
		hintText = (TextView) findViewById(R.id.aaic_hint);
		avatarImage = (ImageView) findViewById(R.id.aaic_image);
		deleteButton = (Button) findViewById(R.id.aaic_delete);

		// 添加监听
		bindTextWatchers();
		deleteButton.setOnClickListener(this);
		netText.setOnClickListener(this);
		addressText.setOnClickListener(this);
		divisionText.setOnClickListener(this);
	}

	private void bindTextWatchers() {
		phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
	}

	private void initModeUi() {
		openMode = getIntent().getFlags();
		if (openMode == addModeFlag) {
			setTitle("添加快递员");
			setRightButtonText("保存");
			setRightButtonTextColor(getResources().getColor(R.color.gray_b));
			// In add mode Save starts gray and disabled. Edit mode enables it at once because the
			// form arrives filled.
			setRightButtonEnabled(false);
			deleteButton.setVisibility(View.GONE);
		} else if (openMode == editModeFlag) {
			setTitle("编辑快递员");
			setRightButtonText("保存");
			setRightButtonTextColor(getResources().getColor(R.color.blue_font));
			setRightButtonEnabled(true);
			courierModel = (Courier) getIntent().getSerializableExtra("CourierModel");
			deleteButton.setVisibility(View.VISIBLE);
			deleteButton.setEnabled(true);
		}
		setRightButtonVisibility(View.VISIBLE);
		setRightLayoutVisibility(View.VISIBLE);
	}

	/** 添加快递员提交 */
	private void submitAddCourier() {
		AddCourierHandler jsonHandler = new AddCourierHandler(this, context, true);

		// String.valueOf on a null Long gives the text "null", which is swapped for an empty
		// string; companyId 42 is sent as "42".
		String tempCompId = String.valueOf(companyId);
		if (tempCompId.equals("null")) {
			tempCompId = "";
		}

		// netCode stays 0 until a company is picked, so "0" is sent in that case.
		ExpressApi.addCollectMember(jsonHandler, userId, nameEdit.getText().toString(), phoneEdit.getText().toString(), addrId, String.valueOf(netCode), tempCompId, "", addressText.getText()
				.toString(), "", casMemberId);
	}

	/** 编辑快递员提交 */
	private void submitEditCourier() {
		UpdateCourierHandler jsonHandler = new UpdateCourierHandler(this, context, true);

		String tempCompId = String.valueOf(companyId);
		if (tempCompId.equals("null")) {
			tempCompId = "";
		}
		// Relies on courierModel, which only edit mode sets, for the id of the record to update.
		ExpressApi.updateCollectMember(jsonHandler, courierModel.getCourierId(), userId, nameEdit.getText().toString(), phoneEdit.getText().toString(), addrId, String.valueOf(netCode), tempCompId, "",
				addressText.getText().toString(), "", casMemberId);

	}

	/** 注册验证 */
	public void checkAndRegister() {
		RegisterCheckHandler jsonHandler = new RegisterCheckHandler(this, this, true);

		String phone = phoneEdit.getText().toString();
		// Reads the static LocationHelper coordinates as they stand at call time and sends them as
		// strings.
		String lon = String.valueOf(LocationHelper.longitude);
		String lat = String.valueOf(LocationHelper.latitude);

		ExpressApi.checkCollectionAndRegister(jsonHandler, userId, phone, lon, lat);
	}

	/** 删除快递员资料 */
	public void deleteCourier() {
		DeleteCourierHandler jsonHandler = new DeleteCourierHandler(this, context, true);
		// Does nothing when there is no courier, as in add mode.
		if (courierModel != null) {
			ExpressApi.deleteCollectMember(jsonHandler, userId, courierModel.getCourierId());
		}
	}

	/**
	 * 删除快递员确认弹框
	 */
	protected void showDeleteDialog() {
		deleteDialog = new ChoiceDialog(AddImperialCourierActivity.this);
		// DeleteConfirmListener gets this activity to act on the choice. Note that the positive
		// button is labelled Cancel and the negative one Confirm.
		deleteDialog.setListener(new DeleteConfirmListener(this));
		deleteDialog.setMessage("你确定要删除该快递员？");// 弹框显示内容
		deleteDialog.setTipVisibility(View.GONE);
		deleteDialog.setPositiveText("取消");
		deleteDialog.setNegativeText("确定");
		deleteDialog.show();
	}

	/**
	 * 取消保存提示弹框
	 */
	protected void showCancelDialog() {
		cancelDialog = new ConfirmDialog(AddImperialCourierActivity.this);
		cancelDialog.setMessage("是否取消保存?");// 弹框显示内容
		cancelDialog.setListener(new CancelSaveListener(this));
		cancelDialog.show();
	}

	private boolean hasUnsavedChanges() {
		// True if any of the five displayed fields differs from its snapshot; for example,
		// changing only the name returns true. Needs the origin fields, which only initData sets
		// in edit mode.
		return !(originName.equals(nameEdit.getText().toString()) && originPhone.equals(phoneEdit.getText().toString()) && originNet.equals(netText.getText().toString())
				&& originAddress.equals(addressText.getText().toString()) && originDivision.equals(divisionText.getText().toString()));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.title_bar_back: { // 标题栏[返回]按钮监听
			if (openMode == addModeFlag) {
				// In add mode a fully empty form closes at once, while any filled field asks
				// first.
				if (TextUtils.isEmpty(nameEdit.getText().toString()) && TextUtils.isEmpty(phoneEdit.getText().toString()) && TextUtils.isEmpty(netText.getText().toString())
						&& TextUtils.isEmpty(addressText.getText().toString()) && TextUtils.isEmpty(divisionText.getText().toString())) {
					finish();
				} else {
					showCancelDialog();
				}
			} else if (openMode == editModeFlag && hasUnsavedChanges()) {
				showCancelDialog();
			} else {
				// Edit mode without changes, or a mode that matched neither flag, closes directly.
				finish();
			}
			break;
		}
		case R.id.title_bar_right_button: { // 标题栏[保存]按钮监听
			// The phone number is the only field checked before submitting; the rest is sent as
			// entered.
			if (!StringUtils.isMobileNumber(phoneEdit.getText().toString())) {
				ToastUtils.showToast(context, "手机号格式不正确");
			} else {
				if (openMode == addModeFlag) {
					submitAddCourier();
				} else if (openMode == editModeFlag) {
					submitEditCourier();
				}
			}

			break;
		}
		case R.id.aaic_delete: { // 删除快递员资料
			showDeleteDialog();
			break;
		}
		case R.id.aaic_center: { // 选择快递公司监听
			Intent netListIntent = new Intent(context, SelectNetListActivity.class);
			netListIntent.addFlags(AddImperialCourierActivity.newTaskFlag);
			startActivityForResult(netListIntent, SelectNetListActivity.requestCode);

			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;
		}
		case R.id.aaic_address: { // 选择省市区监听
			Intent addrIntent = new Intent(context, SelectAddrListActivity.class);
			// Opens the area picker from parent id 10, with add level 2 and finish level 5. The
			// chosen id and name come back in onActivityResult.
			addrIntent.putExtra("parentId", 10L);
			addrIntent.putExtra("addLevel", 2);
			addrIntent.putExtra("finishLevel", 5);
			startActivityForResultWithAnim(this, addrIntent, SelectAddrListActivity.requestCode);
			break;
		}
		case R.id.aaic_division: { // 选择营业网点监听
			// A branch can be chosen only after both the company and the area, and the toast names
			// whichever is missing.
			if (netText.getText().toString().equals("") && addressText.getText().toString().equals("")) {
				ToastUtils.showToast(context, "请先选择快递公司和所属区县！");
			} else if (netText.getText().toString().equals("")) {
				ToastUtils.showToast(context, "请先选择快递公司");
			} else if (addressText.getText().toString().equals("")) {
				ToastUtils.showToast(context, "请先选择所属区县");
			} else {
				showSiteTypeDialog();
			}
			break;
		}
		default:
			break;
		}
	}

	private void showSiteTypeDialog() {
		AlertButtonDialog siteTypeDialog = new AlertButtonDialog(context);
		siteTypeDialog.setFirstButton("站 点", new SiteTypeClickListener(this, siteTypeDialog));
		siteTypeDialog.setSecondButton("营业分部", new DivisionTypeClickListener(this, siteTypeDialog));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled result or a null Intent leaves the form unchanged.
		if (resultCode == RESULT_OK) {
			if (data == null) {
				return;
			}

			if (requestCode == SelectAddrListActivity.requestCode) { // 选择省市区
				if (data != null) {
					// A missing id extra is stored as "0".
					addrId = String.valueOf(data.getLongExtra("id", 0));
					addressText.setText(data.getStringExtra("name"));
				}
			} else if (requestCode == SelectNetListActivity.requestCode) { // 选择快递公司
				ExpressNet model = (ExpressNet) data.getSerializableExtra(ExpressNet.class.getSimpleName());
				// Replaces the company code and label but leaves any branch already chosen
				// unchanged.
				netCode = model.getNetId();
				netText.setText(model.getNetName());
			} else if (requestCode == SelectDivisionByAddrListActivity.requestCode) { // 选择营业部
				// Both branch pickers return a Company under "CompModel" and are handled the same
				// way.
				Company model = (Company) data.getSerializableExtra("CompModel");
				companyId = model.getCompId();
				divisionText.setText(model.getCompName());
			} else if (requestCode == SelectCompByAddrListActivity.requestCode) {
				Company model = (Company) data.getSerializableExtra("CompModel");
				companyId = model.getCompId();
				divisionText.setText(model.getCompName());
			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// userId is set after super.onCreate returns and is only read when a request is sent.
		userId = UserUtils.getToken(context);
	}

	// 供回调类访问的方法
	public static ClearEditText getNameEdit(AddImperialCourierActivity activity) {
		// This and the static helpers below give the handler and listener classes access to
		// private fields, through the activity passed in.
		return activity.nameEdit;
	}

	public static TextView getHintText(AddImperialCourierActivity activity) {
		return activity.hintText;
	}

	public static ImageView getAvatarImage(AddImperialCourierActivity activity) {
		return activity.avatarImage;
	}

	public static int getNetCode(AddImperialCourierActivity activity) {
		return activity.netCode;
	}

	public static String getAddrId(AddImperialCourierActivity activity) {
		return activity.addrId;
	}

	public static ConfirmDialog getCancelDialog(AddImperialCourierActivity activity) {
		return activity.cancelDialog;
	}

	public static ChoiceDialog getDeleteDialog(AddImperialCourierActivity activity) {
		return activity.deleteDialog;
	}

	public static void setCasMemberId(AddImperialCourierActivity activity, String casMemberId) {
		activity.casMemberId = casMemberId;
	}

	public static void setNet(AddImperialCourierActivity activity, String netId, String netName) {
		try {
			// Parses the same way as initData: a non-numeric id sets netCode to 0.
			activity.netCode = Integer.parseInt(netId);
		} catch (NumberFormatException e) {
			activity.netCode = 0;
		}
		activity.netText.setText(netName);
	}

	public static void setAddress(AddImperialCourierActivity activity, String addrId, String address) {
		// The area id is stored as given, with no numeric check, unlike setNet and setCompany.
		activity.addrId = addrId;
		activity.addressText.setText(address);
	}

	public static void setCompany(AddImperialCourierActivity activity, String compId, String compName) {
		try {
			// An id that cannot be parsed clears companyId, so the next submit sends an empty
			// branch id.
			activity.companyId = Long.parseLong(compId);
		} catch (NumberFormatException e) {
			activity.companyId = null;
		}
		activity.divisionText.setText(compName);
	}
}
