/*
 * Lets the user set an area address and a street detail, then returns them to the calling screen.
 * The area comes from SelectAddrListActivity (request 1), from a contact (request 2) or from
 * device location, and the street can be typed or picked from a suggestion list. The fields
 * sendAddrId, sendAddress and streetName hold the current choice and are compared with the
 * original* copies on exit. The static methods let helper objects that receive this activity read
 * and write that state and call back into it, for example to fill the matches list or to show a
 * located address.
 */
package com.renlarel.life.activity.contacts;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.renlarel.life.R;
import com.renlarel.life.activity.BaseActivity;
import com.renlarel.life.activity.SelectAddrListActivity;
import com.renlarel.life.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import unnamed.AddressCallback;
import unnamed.AddressItem;
import unnamed.AddressListCallback;
import unnamed.AddressTextWatcher;
import unnamed.ConfirmDialog;
import unnamed.DiscardClickListener;
import unnamed.ExpressApi;
import unnamed.LoadingDialog;
import unnamed.AddressLocationCallback;
import unnamed.LocationHelper;
import unnamed.StreetSearchWatcher;
import unnamed.ToastUtils;

/**
 * 选择详细地址界面
 */
public class SelectContactsAddressActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private TextView addressText;// 地址text
	private Button contactsButton;// 通讯录button
	private ClearEditText detailEdit;// 详细地址
	private Button locateButton;// 定位按钮
	private ListView addressList;// 相关地址列表
	private List<AddressItem> addressItems;// 相关地址列表集合

	private String sendAddrId = "";// 地址id
	private String sendAddress = "";// 地址名
	private String streetName = "";// 详细地址
	private String originalAddrId = "";// 地址id
	private String originalAddress = "";// 地址名
	private String originalStreetName = "";// 详细地址

	private boolean updateMode;

	private int openType;
	private ConfirmDialog discardDialog;// 放弃对话框
	private LoadingDialog loadingDialog;// 加载层
	private String contactPhone;
	private String contactName;

	/**
	 * Static accessors and setters give outside classes holding an instance access to private
	 * fields and methods; each setter returns the value it stored.
	 */
	public static ClearEditText getDetailEdit(SelectContactsAddressActivity activity) {
		return activity.detailEdit;
	}

	public static String setSendAddrId(SelectContactsAddressActivity activity, String sendAddrId) {
		activity.sendAddrId = sendAddrId;
		return sendAddrId;
	}

	public static void loadAddressList(SelectContactsAddressActivity activity, String areaId, String keyword) {
		activity.loadAddressList(areaId, keyword);
	}

	public static String getSendAddrId(SelectContactsAddressActivity activity) {
		return activity.sendAddrId;
	}

	public static String setSendAddress(SelectContactsAddressActivity activity, String sendAddress) {
		activity.sendAddress = sendAddress;
		return sendAddress;
	}

	public static void requestLocatedAddress(SelectContactsAddressActivity activity, String latitude, String longitude) {
		activity.requestLocatedAddress(latitude, longitude);
	}

	public static String setStreetName(SelectContactsAddressActivity activity, String streetName) {
		activity.streetName = streetName;
		return streetName;
	}

	public static void updateConfirmButton(SelectContactsAddressActivity activity) {
		activity.updateConfirmButton();
	}

	public static ConfirmDialog getDiscardDialog(SelectContactsAddressActivity activity) {
		return activity.discardDialog;
	}

	public static void showLocatedAddress(SelectContactsAddressActivity activity) {
		activity.showLocatedAddress();
	}

	public static LoadingDialog getLoadingDialog(SelectContactsAddressActivity activity) {
		return activity.loadingDialog;
	}

	public static Context getContext(SelectContactsAddressActivity activity) {
		return activity.context;
	}

	public static List getAddressItems(SelectContactsAddressActivity activity) {
		return activity.addressItems;
	}

	public static ListView getAddressList(SelectContactsAddressActivity activity) {
		return activity.addressList;
	}

	public static String getSendAddress(SelectContactsAddressActivity activity) {
		return activity.sendAddress;
	}

	@Override
	protected void initView() {
		setContentView(R.layout.select_contacts_addr_activity);
		addressText = (TextView) findViewById(R.id.address_text);
		contactsButton = (Button) findViewById(R.id.contacts_button);
		detailEdit = (ClearEditText) findViewById(R.id.edit_detail_addr);
		locateButton = (Button) findViewById(R.id.locate_button);
		addressList = (ListView) findViewById(R.id.address_list);

		addressText.setOnClickListener(this);
		contactsButton.setOnClickListener(this);
		locateButton.setOnClickListener(this);
		addressList.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		// 动态设置标题栏
		setTitle("输入详细地址");
		setRightText("完成");
		setRightVisibility(View.VISIBLE);
		setRightTextColor(getResources().getColor(R.color.c64));
		setLeftVisibility(View.VISIBLE);

		// 完成 starts disabled and grey (c64); updateConfirmButton at the end of this method enables
		// it only if both pre-filled values produced text.
		setRightEnabled(false);

		openType = getIntent().getIntExtra("openType", 0);
		updateMode = getIntent().getBooleanExtra("update", false);
		sendAddrId = getIntent().getStringExtra("sendAddrId");
		sendAddress = getIntent().getStringExtra("sendAddress");
		streetName = getIntent().getStringExtra("streetName");

		if (openType != 0) {
			contactsButton.setVisibility(View.GONE);
		}

		// Null extras become empty strings so the equals checks in onClick and checkExit have a
		// value to compare. Only non-null extras are copied into the original* fields. For
		// example, opening with no sendAddrId leaves originalAddrId empty.
		if (sendAddrId == null) {
			sendAddrId = "";
		} else {
			originalAddrId = sendAddrId;
		}
		if (sendAddress == null) {
			sendAddress = "";
		} else {
			originalAddress = sendAddress;
			addressText.setText(sendAddress);
		}
		if (streetName == null) {
			streetName = ""; 
		} else {
			originalStreetName = streetName;
			detailEdit.setText(streetName);
			detailEdit.setSelection(streetName.length());
		}
		// Both watchers are attached after the initial setText, so pre-filling the street name
		// does not fire them; 完成 is set here for the pre-filled values.
		detailEdit.addTextChangedListener(new AddressTextWatcher(this));
		detailEdit.addTextChangedListener(new StreetSearchWatcher(this));
		updateConfirmButton();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			switch (requestCode) {
			// Result from SelectAddrListActivity: the id arrives as a long and is stored as its
			// string form, so a missing extra gives "0" rather than an empty string.
			case 1:
				// 选择地址成功，展示选择的地址
				sendAddrId = String.valueOf(data.getLongExtra("id", 0l));
				sendAddress = data.getStringExtra("name");
				addressText.setText(sendAddress);
				updateConfirmButton();
				break;
			case 2:
				// 从联系人中获取的地址，带过来一些信息，直接显示
				sendAddrId = data.getStringExtra("id");
				sendAddress = data.getStringExtra("addrName");
				streetName = data.getStringExtra("streetName");
				contactPhone = data.getStringExtra("contactPhone");
				contactName = data.getStringExtra("contactName");
				addressText.setText(sendAddress);
				detailEdit.setText(streetName);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.address_text:
			Intent intent = new Intent(context, SelectAddrListActivity.class);
			intent.putExtra("parentId", 10l);
			intent.putExtra("addLevel", 2);
			intent.putExtra("finishLevel", 5);
			// Request code 1 is what routes the reply to case 1 of onActivityResult.
			startForResult(this, intent, 1);
			break;
		case R.id.contacts_button:
			// A nonzero openType already hides this button in initData, and this check also keeps
			// it from launching the contact picker.
			if (openType == 0) {
				Intent i = new Intent(context, ContactsListToMemberActivity.class);
				i.putExtra("getAddre", true);
				startForResult(this, i, 2);
			}
			break;
		case R.id.right_textview:
			// The street is read from the edit box at tap time, so whatever is typed counts even
			// if streetName was not updated by a watcher.
			streetName = detailEdit.getText().toString();
			// Both a missing area and a missing street show the same toast and keep the screen
			// open.
			if (sendAddrId.equals("") || sendAddress.equals("")) {
				ToastUtils.showToast(context, "请填写详细地址");
			} else if (streetName.equals("")) {
				ToastUtils.showToast(context, "请填写详细地址");
			} else {
				Intent intent3 = new Intent();
				intent3.putExtra("id", sendAddrId);
				intent3.putExtra("address", sendAddress);
				intent3.putExtra("streetName", streetName);
				// A new address returns result code 1 with the contact phone and name (null unless
				// a contact was picked). Update mode returns code 2 without them.
				if (!updateMode) {
					intent3.putExtra("contactPhone", contactPhone);
					intent3.putExtra("contactName", contactName);
					setResult(1, intent3);
				} else {
					setResult(2, intent3);
				}
				finish();
			}
			break;
		case R.id.left_imageView:
			checkExit();
			break;
		case R.id.locate_button:
			locateCurrentAddress();
			break;
		default:
			break;
		}
	}

	/*
	 * 获得相关的地址列表
	 */
	private void loadAddressList(String areaId, String keyword) {
		// A fresh empty list replaces the previous matches before each query, so onItemClick sees
		// no stale items while the new query is pending.
		addressItems = new ArrayList<AddressItem>();// 匹配到的地址列表
		ExpressApi.queryRelevantAddresses(this, new AddressListCallback(this,
				this, false), areaId, keyword);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The guard makes taps do nothing while no matches are loaded. A tap copies the chosen
		// match's name into the street box.
		if (addressItems != null && addressItems.size() > 0) {
			detailEdit.setText(AddressItem.getName(addressItems.get(position)));
		}
	}

	/*
	 * 判断按钮是否可点击
	 */
	private void updateConfirmButton() {
		// 地址名和详细地址不能为空
		if (!TextUtils.isEmpty(addressText.getText())
				&& !TextUtils.isEmpty(detailEdit.getText())) {
			// The check uses the text shown in the views, not the fields. For example, a located
			// address with an empty street box leaves 完成 grey and disabled.
			setRightTextColor(getResources().getColor(R.color.c2));
			setRightEnabled(true);
		} else {
			setRightTextColor(getResources().getColor(R.color.c64));
			setRightEnabled(false);
		}
	}

	/*
	 * 显示定位匹配到的地址
	 */
	private void showLocatedAddress() {
		// Reads sendAddress and streetName, which are filled through the static setters before
		// this is called. An empty address shows a toast, but a found street is still put into the
		// edit box.
		if (!TextUtils.isEmpty(sendAddress)) {
			addressText.setText(sendAddress);
			addressText.setTextColor(getResources().getColor(R.color.c47));
		} else {
			ToastUtils.showToast(context, "无法匹配地址,请选择地址");
		}
		if (!TextUtils.isEmpty(streetName)) {
			detailEdit.setText(streetName);
		}
	}

	/*
	 * 重写onKeyDown方法
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here so that it goes through the same discard check as the title bar's
		// left button instead of closing at once.
		if (keyCode == event.KEYCODE_BACK) {
			checkExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 检查是否需要弹出放弃对话框
	 */
	private void checkExit() {
		// The screen closes without asking when everything is empty, or when the id and street
		// still equal their originals. For example, opened with id "5" and street "A" and edited
		// to street "B", it shows the discard dialog. A changed sendAddress alone does not count.
		streetName = detailEdit.getText().toString();
		if (sendAddrId.equals("") && sendAddress.equals("")
				&& streetName.equals("")) {
			finish();
		} else if (sendAddrId.equals(originalAddrId)
				&& streetName.equals(originalStreetName)) {
			finish();
		} else {
			showDiscardDialog();
		}
	}

	/**
	 * 放弃对话框
	 */
	private void showDiscardDialog() {
		// A new dialog is built on each call and kept in the field so that getDiscardDialog can
		// hand it to its confirm listener.
		discardDialog = new ConfirmDialog(this);
		discardDialog.setMessage("是否取消保存?");
		discardDialog.setOnConfirmListener(new DiscardClickListener(this));
		discardDialog.show();
	}

	/*
	 * 定位,弹出加载对话框
	 */
	private void locateCurrentAddress() {
		// A new dialog is created on every tap. The reference is kept so AddressLocationCallback can
		// reach it through getLoadingDialog.
		loadingDialog = new LoadingDialog(context);
		loadingDialog.show();
		LocationHelper.startLocation(this, new AddressLocationCallback(this));
	}

	/*
	 * 匹配地址
	 */
	private void requestLocatedAddress(String latitude, String longitude) {
		// Sends the coordinates given by the caller to the address-parse request. The
		// AddressCallback is built with this activity as its owner.
		ExpressApi.parseAddress(new AddressCallback(this, this, false), latitude, longitude);
	}

}
