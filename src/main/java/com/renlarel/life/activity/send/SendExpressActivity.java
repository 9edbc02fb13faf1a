/*
 * Builds a send order of up to ten recipient entries, each an address with a weight, plus a sender
 * address and an optional note, and posts it as one JSON order. onCreate wires the list with a
 * header for the sender address and a footer for the note. loadData then takes the sender address
 * from intent extras, stored values or a server check, and restores a recipient draft that
 * onDestroy saved as JSON. Submitting shows a loading dialog and passes the sender address to
 * LocationHelper.geocodeAddress with a SendResultCallback. The public static methods give callback
 * and adapter classes access to the parcels, totals, sender address, located submit and form
 * reset. Each path that enables the submit button first checks for a sender address and at least
 * one parcel.
 */
package com.renlarel.life.activity.send;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dtr.zbar.build.R;
import com.renlarel.life.activity.SelectAddrListActivity;
import com.renlarel.life.activity.contacts.SelectContactsAddressActivity;
import com.renlarel.life.activity.setting.UserLoginActivity;
import com.renlarel.life.receiver.NetworkReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppStorage;
import unnamed.AppUtils;
import unnamed.ChoiceDialog;
import unnamed.MemberContact;
import unnamed.ContactDao;
import unnamed.ExpressApi;
import unnamed.JsonPostCallback;
import unnamed.LoadingDialog;
import unnamed.LocationHelper;
import unnamed.SenderAddressCallback;
import unnamed.ParcelItem;
import unnamed.SendParcelListAdapter;
import unnamed.DeleteParcelDialog;
import unnamed.SendResultCallback;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UserInfo;

public class SendExpressActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Request codes for startActivityForResult, told apart in onActivityResult; REQ_LOGIN also
	 * goes to the login screen as its "from" extra.
	 */
	private static final int REQ_SELECT_CONTACT = 1;
	private static final int REQ_SELECT_RECIPIENT = 2;
	private static final int REQ_INPUT_CONTENT = 3;
	private static final int REQ_LOGIN = 4;
	
	private LayoutInflater inflater;
	
	private View headerView;
	private View footerView;
	private Button backButton;
	private Button listButton;
	private TextView titleText;
	private TextView addressText;
	private TextView streetText;
	private TextView noteText;
	private Button submitButton;	
	private ListView listView;	
	private LinearLayout headerLayout;
	private LinearLayout footerLayout;
	private LinearLayout editLayout;
	private Button cancelButton;
	private Button confirmButton;
	private RelativeLayout selectAddrLayout;
	private TextView contactNameText;
	private EditText weightEdit;	
	
	private String loginMobile;
	
	/**
	 * Both totals are assigned only through setTotals and are sent unchanged by buildSendJson.
	 */
	private int totalCount;		// 快递数量
	private float totalWeight;	// 总重量
	
	/**
	 * Index in parcels of the entry being edited, or -1 while the editor adds a new entry;
	 * resetEditor puts it back to -1.
	 */
	private int editIndex = -1;
	/**
	 * Recipient held by the editor; while the id is empty, the confirm button refuses to add a
	 * parcel.
	 */
	private String recipientId;
	private String recipientName;
	
	/**
	 * Sent as broadcastRemark; clearForm resets it to empty.
	 */
	private String remark = "";
	
	private String memberId;
	private String contactPhone;
	/**
	 * Read from the stored user in both loadData and onResume; the list and submit buttons open
	 * the login screen instead when it is false.
	 */
	private boolean loggedIn = false;
	
	private SendParcelListAdapter adapter;
	private AppStorage storage;
	
	private List<ParcelItem> parcels;
	
	/** 本人寄件地址、街道、姓名 */
	private String addrId, addrName, streetName, senderName;
	
	private LoadingDialog loadingDialog;
	private DeleteParcelDialog sendInfo;
	@SuppressWarnings("unused")
	private ChoiceDialog expressInfo;

	// 供适配器和回调访问的方法

	public static List<ParcelItem> getParcels(SendExpressActivity activity) {
		return activity.parcels;
	}

	public static void setTotals(SendExpressActivity activity, int totalCount, float totalWeight) {
		activity.totalCount = totalCount;
		activity.totalWeight = totalWeight;
	}

	public static int getTotalCount(SendExpressActivity activity) {
		return activity.totalCount;
	}

	public static float getTotalWeight(SendExpressActivity activity) {
		return activity.totalWeight;
	}

	public static void doSubmitWithLocation(SendExpressActivity activity, double latitude, double longitude) {
		activity.submitWithLocation(latitude, longitude);
	}

	public static void dismissLoading(SendExpressActivity activity) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
	}

	/** After the order went out: no parcels, no note, no draft. */
	public static void clearForm(SendExpressActivity activity) {
		activity.parcels.clear();
		activity.remark = "";
		activity.noteText.setText("");
		// Removing the draft key stops the next loadData from restoring these parcels.
		activity.storage.remove("recAddress");
		activity.adapter.notifyDataSetChanged();
		activity.headerLayout.setVisibility(View.GONE);
		activity.footerLayout.setVisibility(View.GONE);
		activity.submitButton.setEnabled(false);
	}

	/** The member's own address as the sender address, kept for the next time. */
	public static void setSenderAddress(SendExpressActivity activity, String id, String name, String street) {
		activity.addrId = id;
		activity.addrName = name;
		activity.streetName = street;
		activity.storage.putString("sendAddrId", id);
		activity.storage.putString("sendAddress", name);
		activity.storage.putString("streetName", street);
		activity.addressText.setVisibility(View.VISIBLE);
		activity.addressText.setText(name);
		activity.streetText.setText(street);
		// A sender address alone does not enable submitting; at least one parcel must already
		// exist.
		if (activity.parcels.size() > 0) {
			activity.submitButton.setEnabled(true);
		}
	}
	
	/**
	 * 初始化控件
	 * */
	private void initViews() {
		setContentView(R.layout.activity_send_express);
		
		inflater = LayoutInflater.from(this);
		
		listView = (ListView) findViewById(R.id.list_view);
		
		backButton = (Button) findViewById(R.id.back_button);
		listButton = (Button) findViewById(R.id.list_button);
		titleText = (TextView) findViewById(R.id.title_text);
		
		// Header and footer are inflated without a parent and added to the list in onCreate;
		// onItemClick treats the header as position 0 and the footer as any position past
		// adapter.getCount().
		headerView = inflater.inflate(R.layout.listview_header_send_express, null);
		addressText = (TextView) headerView.findViewById(R.id.address_text);
		streetText = (TextView) headerView.findViewById(R.id.street_text);
		headerLayout = (LinearLayout) headerView.findViewById(R.id.send_from_layout);
		
		footerView = inflater.inflate(R.layout.listview_footer_send_express, null);
		noteText = (TextView) footerView.findViewById(R.id.note_text);
		footerLayout = (LinearLayout) footerView.findViewById(R.id.bottom_layout);
		
		submitButton = (Button) findViewById(R.id.submit_button);
		
		// 设置监听器
		listView.setOnItemClickListener(this);
		submitButton.setOnClickListener(this);
		
		editLayout = (LinearLayout) findViewById(R.id.edit_parcel_layout);		
		cancelButton = (Button) findViewById(R.id.cancel_button);
		confirmButton = (Button) findViewById(R.id.confirm_button);
		
		selectAddrLayout = (RelativeLayout) findViewById(R.id.select_address_button);
		contactNameText = (TextView) findViewById(R.id.address_name_text);
		weightEdit = (EditText) findViewById(R.id.weight_edit);
		
		backButton.setOnClickListener(this);
		listButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		selectAddrLayout.setOnClickListener(this);
		// onClick has no case for the editor panel, so a click on it falls to default and does
		// nothing; the listener only makes the panel take the click.
		editLayout.setOnClickListener(this);
	}
	
	/**
	 * 获取数据
	 * */
	private void loadData() {
		// 读取本人地址信息
		// 优先用传入的地址, 否则用本地保存的地址或从服务器获取
		addrId = getIntent().getStringExtra("id");
		addrName = getIntent().getStringExtra("addrName");
		streetName = getIntent().getStringExtra("streetName");
		
		// Only the id and name are checked. In this branch login state is not read here, but
		// onResume, which runs after onCreate, fills loggedIn, memberId and loginMobile.
		if (!TextUtils.isEmpty(addrId) && !TextUtils.isEmpty(addrName)) {
			// 用户已选择寄件地址
			addressText.setVisibility(View.VISIBLE);
			addressText.setText(addrName);
			streetText.setText(streetName);
		} else {
			// 用户没有选择过
			
			UserInfo user = (UserInfo) storage.getObject("userInfo");
			if (user != null) {
				loggedIn = user.isLoggedIn();
				memberId = user.getToken();
				loginMobile = user.getUserId();
				
				if (loggedIn) {
					addrId = storage.getString("sendAddrId");
					addrName = storage.getString("sendAddress");
					streetName = storage.getString("streetName");
					
					// All three stored values are needed; if any is missing, postOrderCheck asks
					// the server. The address text then stays empty, so the check below keeps
					// submit disabled.
					if (TextUtils.isEmpty(addrId) || TextUtils.isEmpty(addrName) || TextUtils.isEmpty(streetName)) {
						// 从服务器获取寄件地址
						postOrderCheck(memberId);
					} else {
						addressText.setVisibility(View.VISIBLE);
						addressText.setText(addrName);
						streetText.setText(streetName);
					}
						
					// 获取临时记录的收件地址
					String recAddress = storage.getString("recAddress");
					if (!TextUtils.isEmpty(recAddress)) {
						try {
							JSONObject json = new JSONObject(recAddress);
							String address = json.getString("parcelValues");
							JSONArray array = new JSONArray(address);
							for (int i = 0; i < array.length(); i++) {
								// optString turns each array element back into text, which is then
								// parsed again as an object.
								JSONObject item = new JSONObject(array.optString(i));

								String id = item.getString("addresseeAddressId");
								String name = item.getString("addresseeAddress");
								String weight = item.getString("chareWeightForsender");
								
								ParcelItem newItem = new ParcelItem(this);
								newItem.setAddressId(id);
								newItem.setAddress(name);
								newItem.setWeight(weight);
								
								parcels.add(newItem);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
					// 检查发货地址，决定是否显示收件地址和提交按钮
					if (TextUtils.isEmpty(addressText.getText()) || parcels.size() <= 0) {
						submitButton.setEnabled(false);
					} else {
						headerLayout.setVisibility(View.VISIBLE);
						footerLayout.setVisibility(View.VISIBLE);
						submitButton.setEnabled(true);
					}
				}
			}
		}
		// A contact's details send that contact's address as the receiver to fill in.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("recAddrId"))) {
			recipientId = getIntent().getStringExtra("recAddrId");
			recipientName = getIntent().getStringExtra("recAddress");
			contactNameText.setText(recipientName);
		}
	}
	
	private void goToLogin() {
		Intent intent = new Intent(SendExpressActivity.this, UserLoginActivity.class);
		intent.putExtra("from", REQ_LOGIN);
		startActivityForResult(intent, REQ_LOGIN);
		overridePendingTransition(R.anim.push_bottom_in, 0);
	}
	
	/**
	 * 根据定位坐标提交发货
	 * */
	private void submitWithLocation(final double senderLatitude, final double senderLongitude) {
		// 获取联系人名字
		if (TextUtils.isEmpty(senderName)) {
			ContactDao dao = new ContactDao(SendExpressActivity.this);
			MemberContact contact = dao.findOneselfByContactId(memberId);
			if (contact != null) {
				senderName = contact.getContactName();
			} else {
				senderName = "";
			}	
		}
		
		// 拼装发送快递的json数据
		String json = buildSendJson(senderLatitude, senderLongitude);
		Log.i("@@@", "json = " + json);
		// 发送到服务器
		postSendJson(json);				
	}
	
	/**
	 * The dialog ignores outside touches, and dismissLoading closes it; the rest of the submit
	 * depends on the SendResultCallback given the sender address and street.
	 */
	private void submitSend() {
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();

		LocationHelper.geocodeAddress(
				SendExpressActivity.this,
				addrName,
				streetName,
				new SendResultCallback(SendExpressActivity.this));
	}
	
	/**
	 * 拼装发送的json串
	 * */
	private String buildSendJson(double senderLatitude, double senderLongitude) {
		// Each parcel becomes an object with the same three keys that loadData reads back from a
		// draft.
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		List<JSONObject> jsonObjects = new ArrayList<JSONObject>();
		for (int i = 0; i < parcels.size(); i++) {
			ParcelItem item = parcels.get(i);
			HashMap<String, String> itemHash = new HashMap<String, String>();
			itemHash.put("addresseeAddressId", item.getAddressId());
			itemHash.put("addresseeAddress", item.getAddress());
			itemHash.put("chareWeightForsender", item.getWeight());
			JSONObject json = new JSONObject(itemHash);
			jsonObjects.add(json);
		}
		JSONArray array = new JSONArray(jsonObjects);
		parameters.put("parcelValues", array);
		// Address and street are joined with "|", e.g. "Block A" and "Main St" give "Block A|Main
		// St".
		parameters.put("senderAddressName", addrName + "|" + streetName);
		parameters.put("senderAddressId", addrId);
		parameters.put("broadcastRemark", remark);
		parameters.put("loginMemberId", memberId);
		// The coordinates are sent as strings, while totalCount and totalWeight stay numbers.
		parameters.put("senderLatitude", "" + senderLatitude);
		parameters.put("senderLongitude", "" + senderLongitude);
		// A phone from a chosen sender contact takes precedence over the login mobile.
		if (TextUtils.isEmpty(contactPhone)) {
			parameters.put("senderMobile", loginMobile);	
		} else {
			parameters.put("senderMobile", contactPhone);
		}
		parameters.put("senderName", senderName);
		parameters.put("totalCount", totalCount);
		parameters.put("totalWeight", totalWeight);
		JSONObject jsonObject = new JSONObject(parameters);
		return jsonObject.toString();
	}
	
	/**
	 * 提交发货
	 * */
	public void postSendJson(String json) {
		Log.i("@@@", json);
		ExpressApi.sendExpress(
				new JsonPostCallback(this, this, false),
				json);
	}
	
	/**
	 * 检查寄件地址
	 * */
	public void postOrderCheck(String memberId) {
		ExpressApi.checkOrder(
				new SenderAddressCallback(this, this, false), 
				memberId);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode) {
		case REQ_SELECT_CONTACT:
			// 选择寄件地址
			if (data != null) {
				// 显示地址、街道
				addrId = data.getStringExtra("id");
				addrName = data.getStringExtra("address");
				streetName = data.getStringExtra("streetName");
				
				contactPhone = data.getStringExtra("contactPhone");
				senderName = data.getStringExtra("contactName");
				
				addressText.setVisibility(View.VISIBLE);
				addressText.setText(addrName);
				streetText.setText(streetName);
				
				// 保存选择的寄件地址到本地
				storage.putString("sendAddrId", addrId);
				storage.putString("sendAddress", addrName);
				storage.putString("streetName", streetName);
				
				// 有寄件地址和收件地址时可以提交
				if (!TextUtils.isEmpty(addrId) && parcels.size() > 0) {
					submitButton.setEnabled(true);
				}
			}			
			break;
		case REQ_SELECT_RECIPIENT:
			// 选择收件地址
			if (data != null) {
				// The id arrives as a long and is kept as text; a missing extra gives "0", which
				// still counts as a chosen recipient.
				recipientId = String.valueOf(data.getLongExtra("id", 0));
				recipientName = data.getStringExtra("name");
				contactNameText.setText(recipientName);
			}
			break;
		case REQ_INPUT_CONTENT:
			// 添加发送内容
			if (data != null) {
				remark = data.getStringExtra("msg");
				noteText.setText(remark);
			}
			break;
		case REQ_LOGIN:
			// Re-runs loadData to read the stored user and address after login; parcels restored
			// from the draft are added to those already in the list.
			loadData();
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.list_button:
			if (loggedIn) {
				Intent intent = new Intent(this, CallCourierListActivity.class);
				startActivity(intent);
			} else {
				goToLogin();
			}
			break;
		case R.id.cancel_button:
			resetEditor();
			break;
		case R.id.confirm_button:
			// A parcel needs a recipient; an empty weight field counts as 1.
			if (!TextUtils.isEmpty(recipientId)) {
				String weight = weightEdit.getText().toString().trim();
				if (TextUtils.isEmpty(weight)) {
					weight = "1";
				}
				
				// With more than one dot, only the first two parts are kept, e.g. "1.2.3" becomes
				// "1.2" and "1.." becomes "1.".
				if (weight.indexOf(".") != weight.lastIndexOf(".")) {
					String[] ws = weight.split("\\.", -1);
					weight = ws[0] + "." + ws[1];
				}
				
				// The value after StringUtils.roundTo must be at least 1 and below 1000; otherwise
				// a toast shows and the editor stays open.
				double w = StringUtils.roundTo(Float.parseFloat(weight), 1);
				if (w >= 1000) {
					ToastUtils.showToast(this, "重量要求小于1000");
					break;
				}
				
				if (w < 1) {
					ToastUtils.showToast(this, "重量不能小于1");
					break;
				}
				
				ParcelItem item = new ParcelItem(this);
				item.setAddressId(recipientId);
				item.setAddress(recipientName);
				// The weight is kept as the text of the double, e.g. 2 becomes "2.0".
				item.setWeight("" + w);
								
				// Editing replaces the entry at its own index; a new entry goes to the top of the
				// list.
				if (editIndex >= 0) {
					Log.i("@@@", "编辑了 " + editIndex);
					// 编辑已经存在的
					parcels.remove(editIndex);
					parcels.add(editIndex, item);
				} else {
					// 添加新的
					parcels.add(0, item);
				}
														
				adapter.notifyDataSetChanged();
				headerLayout.setVisibility(View.VISIBLE);
				footerLayout.setVisibility(View.VISIBLE);
				resetEditor();	// 恢复编辑
				if (!TextUtils.isEmpty(addrId) && parcels.size() > 0) {
					submitButton.setEnabled(true);
				}
			} else {
				ToastUtils.showToast(this, "收件地址不能为空");
			}
			break;
		case R.id.select_address_button:
			Intent recipientIntent = new Intent(this, SelectAddrListActivity.class);
			recipientIntent.putExtra("parentId", 10l);
			recipientIntent.putExtra("addLevel", 2);
			recipientIntent.putExtra("finishLevel", 5);
			startActivityForResult(recipientIntent, REQ_SELECT_RECIPIENT);
			break;
		case R.id.submit_button:
			if (loggedIn) {
				// Submitting needs login and a connection as NetworkReceiver.noConnectivity
				// reports it; otherwise the login screen or a network error toast appears.
				if (!NetworkReceiver.noConnectivity) {
					submitSend();
				} else {
					ToastUtils.showNetworkError(this);
				}
			} else {
				goToLogin();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initViews();

		titleText.setText(R.string.send_express);
		listButton.setText("列表");

		storage = AppStorage.getInstance(this);

		// Header and footer are added before setAdapter, which older platform versions require.
		listView.addHeaderView(headerView, null, true);
		listView.addFooterView(footerView, null, true);

		parcels = new ArrayList<ParcelItem>();
		adapter = new SendParcelListAdapter(this, null);
		listView.setAdapter(adapter);

		// Submit starts disabled; loadData or a later choice of address or parcel enables it.
		submitButton.setEnabled(false);

		loadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// 保存收件地址到本地，下次使用时作为默认值
		if (parcels.size() > 0) {
			// Saves the parcels as a full order JSON with zero coordinates for loadData to
			// restore; an empty list removes the draft instead.
			String json = buildSendJson(0, 0);
			storage.putString("recAddress", json);
		} else {
			storage.remove("recAddress");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the header and position 1 opens the editor for a new entry. Positions
		// above adapter.getCount() are the footer, and position adapter.getCount() is ignored. Any
		// other position edits parcels at position - 2, e.g. position 3 edits parcels.get(1).
		if (position == 0) {
			// 选择寄件地址
			Intent intent = new Intent(SendExpressActivity.this,
					SelectContactsAddressActivity.class);
			intent.putExtra("sendAddrId", addrId);
			intent.putExtra("sendAddress", addrName);
			intent.putExtra("streetName", streetName);
			startActivityForResult(intent, REQ_SELECT_CONTACT);
		} else if (position == 1) {
			// 添加收件
			if (parcels.size() >= 10) {
				ToastUtils.showToast(SendExpressActivity.this, "最多只可添加10个收件地址");
			} else {
				editLayout.setVisibility(View.VISIBLE);
				weightEdit.setText("1");
			}
		} else if (position == adapter.getCount()) {
			// 此位置不处理
		} else if (position > adapter.getCount()) {
			// 发送内容
			Intent msgIntent = new Intent(this, InputNoteActivity.class);
			msgIntent.putExtra("msg", noteText.getText());
			startActivityForResult(msgIntent, REQ_INPUT_CONTENT);
		} else {
			// 编辑收件地址
			editIndex = position - 2;
			ParcelItem item = parcels.get(position - 2);
			recipientId = item.getAddressId();
			recipientName = item.getAddress();
			contactNameText.setText(recipientName);
			weightEdit.setText(item.getWeight());
			editLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first closes an open editor without leaving the screen, and without
			// resetEditor, so editIndex and the recipient stay as they were.
			if (editLayout.getVisibility() == View.VISIBLE) {
				editLayout.setVisibility(View.GONE);
				return false;
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 恢复编辑窗口
	 * */
	private void resetEditor() {
		// With editIndex at -1 again, the next confirm adds an entry instead of replacing one.
		editIndex = -1;
		recipientId = "";
		recipientName = "";
		editLayout.setVisibility(View.GONE);
		contactNameText.setText("");
		weightEdit.setText("");
		AppUtils.hideSoftInput(SendExpressActivity.this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs after onCreate and on every return from another screen, so login state follows
		// changes made elsewhere, e.g. on the login screen.
		UserInfo user = (UserInfo) storage.getObject("userInfo");
		if (user != null) {
			loggedIn = user.isLoggedIn();
			memberId = user.getToken();
			loginMobile = user.getUserId();
		}
		
		// An empty list hides the header and footer and disables submit, the same state clearForm
		// leaves.
		if (parcels.size() == 0) {
			adapter.notifyDataSetChanged();
			headerLayout.setVisibility(View.GONE);
			footerLayout.setVisibility(View.GONE);
			submitButton.setEnabled(false);
		}
	}
	
}
