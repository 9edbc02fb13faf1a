/*
 * Shows one saved contact's details and offers to send to it. The static parse methods turn the
 * server's JSON text into the contact, phone, address and group objects. Those objects reach the
 * private fields only through the static setters, and callRefreshAll then redraws every section
 * from them. The header text opens the edit screen, and that screen's result code 1 triggers a
 * fresh load. A delete receiver is registered in initData and unregistered in onDestroy.
 */
package com.renlarel.life.activity.contacts;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renlarel.life.R;
import com.renlarel.life.activity.BaseActivity;
import com.renlarel.life.activity.send.SendExpressActivity;
import com.renlarel.life.receiver.NetworkReceiver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.SendToAddressClickListener;
import unnamed.MemberContact;
import unnamed.ContactAddress;
import unnamed.ContactDetailCallback;
import unnamed.ContactGroup;
import unnamed.ContactPhone;
import unnamed.DeleteContactReceiver;
import unnamed.ExpressApi;
import unnamed.PhoneActionListener;
import unnamed.PictureLoader;
import unnamed.SafeJsonObject;
import unnamed.SimpleTextAdapter;
import unnamed.SmsActionListener;
import unnamed.ToastUtils;
import unnamed.UserUtils;

public class MemberContactDetailsActivity extends BaseActivity {
	/**
	 * Taken from the "cid" extra; it is the key for every reload and the extra passed to the edit
	 * screen.
	 */
	private String contactId;
	/**
	 * These three lists and contact stay null until the static setters set them.
	 */
	private List<ContactPhone> phones;
	private List<ContactAddress> addresses;
	private List<ContactGroup> groups;
	private MemberContact contact;
	private ImageView avatarView;
	private TextView nameView;
	private LinearLayout phoneContainer;
	private LinearLayout addressContainer;
	private TextView groupView;
	private Button sendButton;
	private Button inviteButton;
	private PictureLoader imageLoader;
	private LayoutInflater inflater;
	/**
	 * Read once in initData and reused by reloads started from onActivityResult.
	 */
	private String token;
	/**
	 * Held so onDestroy can unregister the same instance that initData registered.
	 */
	private DeleteContactReceiver deleteReceiver;

	/**
	 * Each element is read with optString, which gives an object element's JSON text, and is
	 * parsed again as a SafeJsonObject. "comm_code" becomes the number, "custom_name" the remark
	 * and "id" the tag id. An empty array gives an empty list, and text that is not a JSON array
	 * makes the JSONArray constructor throw JSONException.
	 */
	public static List<ContactPhone> parsePhones(String string) throws JSONException {
		List<ContactPhone> phones = new ArrayList<ContactPhone>();
		ContactPhone phone;
		final JSONArray jsonArray = new JSONArray(string);
		for (int i = 0; i < jsonArray.length(); i++) {
			final SafeJsonObject jsonObject = new SafeJsonObject(jsonArray.optString(i));
			String customName = jsonObject.getString("custom_name");
			String telephone = jsonObject.getString("comm_code");
			String phoneTagId = jsonObject.getString("id");
			phone = new ContactPhone();
			phone.setCommTagId(phoneTagId);
			phone.setRemark(customName);
			phone.setContactPhone(telephone);
			phones.add(phone);
		}
		return phones;
	}

	/**
	 * Parses element by element in the same way as parsePhones. "detailDisplay" is stored as the
	 * city name and "detailedAddress" as the street, which fillAddresses later joins into one
	 * line; "addressTagName" becomes the remark.
	 */
	public static List<ContactAddress> parseAddresses(String string) throws JSONException {
		List<ContactAddress> addresses = new ArrayList<ContactAddress>();
		ContactAddress address;
		final JSONArray jsonArray = new JSONArray(string);
		for (int i = 0; i < jsonArray.length(); i++) {
			final SafeJsonObject jsonObject = new SafeJsonObject(jsonArray.optString(i));
			String addressId = jsonObject.getString("addressId");
			String addressTagId = jsonObject.getString("addressTagId");
			String city = jsonObject.getString("detailDisplay");
			String street = jsonObject.getString("detailedAddress");
			String remark = jsonObject.getString("addressTagName");
			address = new ContactAddress();
			address.setAddressId(addressId);
			address.setAddressTagId(addressTagId);
			address.setRemark(remark);
			address.setCityName(city);
			address.setStreetName(street);
			addresses.add(address);
		}
		return addresses;
	}

	/**
	 * Keeps only "groupId" and "tagName" from each element, in array order, which is the order
	 * fillGroups joins them in.
	 */
	public static List<ContactGroup> parseGroups(String string) throws JSONException {
		List<ContactGroup> groups = new ArrayList<ContactGroup>();
		ContactGroup group;
		final JSONArray jsonArray = new JSONArray(string);
		for (int i = 0; i < jsonArray.length(); i++) {
			final SafeJsonObject jsonObject = new SafeJsonObject(jsonArray.optString(i));
			String groupId = jsonObject.getString("groupId");
			String remark = jsonObject.getString("tagName");
			group = new ContactGroup();
			group.setContactGroupId(groupId);
			group.setRemark(remark);
			groups.add(group);
		}
		return groups;
	}

	private void loadContact(String token, String contactId) {
		// Only sends the detail request for contactId; nothing on screen changes here, since the
		// fields are filled later through the static setters.
		ExpressApi.getContactMessage(new ContactDetailCallback(this, this, true), token, contactId);
	}

	/**
	 * Each fill method reads its field without a null check, so contact and all three lists must
	 * be set before this runs.
	 */
	private void refreshAll() {
		bindContact();
		fillPhones();
		fillAddresses();
		fillGroups();
	}

	/**
	 * Parses one contact object. "createUserId" is stored as the member id. "casMemberId" only
	 * sets the registered flag, for example "7" leaves it at the MemberContact default while "1024"
	 * sets it to 1.
	 */
	public static MemberContact parseContact(String json) throws JSONException {
		MemberContact contact = new MemberContact();
		final SafeJsonObject jsonObject = new SafeJsonObject(json);
		String contactId = jsonObject.getString("id");
		String contactName = jsonObject.getString("contactName");
		String contactUrl = jsonObject.getString("contactUrl");
		String createUserId = jsonObject.getString("createUserId");
		String casMemberId = jsonObject.getString("casMemberId");
		contact.setContactId(contactId);
		contact.setContactName(contactName);
		// The portrait URL is what bindContact passes to the picture loader, together with the
		// default head drawable.
		contact.setPortrait(contactUrl);
		contact.setMemberId(createUserId);
		// a member id longer than one character marks a registered member
		if (casMemberId.length() > 1) {
			contact.setRegistered(1);
		}
		return contact;
	}

	private void bindContact() {
		imageLoader.display(avatarView, contact.getPortrait(), R.drawable.default_member_head);
		nameView.setText(contact.getContactName());
		if (contact.getRegistered() > 0) {
		}
	}

	private void fillPhones() {
		// Clearing first stops a reload after editing from adding a second set of rows below the
		// first.
		phoneContainer.removeAllViews();
		for (int i = 0; i < phones.size(); i++) {
			ContactPhone phone = phones.get(i);
			// Inflated with a null root, so the row's XML root layout attributes are not applied;
			// the row gets layout params when it is added to the container.
			LinearLayout rowView = (LinearLayout) inflater.inflate(R.layout.top_phone_view, null);
			TextView labelText = (TextView) rowView.findViewById(R.id.label);
			TextView valueText = (TextView) rowView.findViewById(R.id.mobile);
			ImageView phoneAction = (ImageView) rowView.findViewById(R.id.phone_action);
			ImageView messageAction = (ImageView) rowView.findViewById(R.id.message_action);
			String value = phone.getContactPhone();
			valueText.setText(value);
			labelText.setText(phone.getRemark());
			// Both icon listeners get the number exactly as the row shows it.
			phoneAction.setOnClickListener(new PhoneActionListener(this, value));
			messageAction.setOnClickListener(new SmsActionListener(this, value));
			phoneContainer.addView(rowView);
		}
	}

	private void fillAddresses() {
		addressContainer.removeAllViews();
		for (int i = 0; i < addresses.size(); i++) {
			ContactAddress address = addresses.get(i);
			LinearLayout rowView = (LinearLayout) inflater.inflate(R.layout.top_address_view, null);
			TextView labelText = (TextView) rowView.findViewById(R.id.label);
			TextView valueText = (TextView) rowView.findViewById(R.id.address);
			// City and street are joined with no separator, so city "Springfield" and street "Main
			// St 5" display as "SpringfieldMain St 5".
			valueText.setText(address.getCityName() + address.getStreetName());
			labelText.setText(address.getRemark());
			addressContainer.addView(rowView);
		}
	}

	/**
	 * Joins the group remarks with commas and no trailing comma. For example, "Family", "Work" and
	 * "Gym" give "Family,Work,Gym", a single group gives just its remark, and an empty list leaves
	 * the view blank.
	 */
	private void fillGroups() {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < groups.size(); i++) {
			ContactGroup group = groups.get(i);
			buffer.append(group.getRemark());
			// The last index skips the separator, so no trimming is needed afterwards.
			if (i != groups.size() - 1) {
				buffer.append(",");
			}
		}
		if (!TextUtils.isEmpty(buffer)) {
			groupView.setText(buffer.toString());
		} else {
			groupView.setText("");
		}
	}

	/**
	 * Opens a dialog at the top center of the window that lists the given addresses; the item
	 * click listener gets the same list and the dialog object.
	 */
	private void showAddressDialog(List<ContactAddress> addresses) {
		final Dialog dialogs = new Dialog(this, R.style.dialog);
		Window dialogWindow = dialogs.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		// With TOP gravity, y is a pixel offset down from the top edge, so the dialog sits 300
		// pixels below it.
		lp.y = 300;
		dialogWindow.setAttributes(lp);
		dialogs.setContentView(R.layout.top_address_dialog);

		ListView listView = (ListView) dialogs.findViewById(R.id.addresses);
		listView.setAdapter(new SimpleTextAdapter(this, addresses));
		listView.setOnItemClickListener(new SendToAddressClickListener(this, addresses, dialogs));

		dialogs.show();
	}

	@Override
	protected void initData() {
		setTitle("联系人详情");
		setHeaderRightText("编辑");
		setHeaderRightVisibility(View.VISIBLE);

		Intent intent = getIntent();
		// The header text is made visible unless the caller passes hideEdit as true; a missing
		// extra counts as false.
		boolean hideEdit = intent.getBooleanExtra("hideEdit", false);
		if (!hideEdit) {
			setHeaderTextVisibility(View.VISIBLE);
		}

		imageLoader = PictureLoader.getInstance(context, "pic");
		inflater = LayoutInflater.from(this);

		token = UserUtils.getToken(this);
		contactId = intent.getStringExtra("cid");
		Log.i("@@@", "cid = " + contactId);
		// With a null or empty id no request is made, and the screen keeps its unfilled layout.
		if (contactId != null && !contactId.equals("")) {
			loadContact(token, contactId);
		}

		IntentFilter dynamic_filter = new IntentFilter();
		// 添加动态广播的Action
		dynamic_filter.addAction("delete.MemberContactDetailsActivity.now");
		// Priority only matters for ordered broadcasts, where the maximum value puts this receiver
		// ahead of others for the same action.
		dynamic_filter.setPriority(Integer.MAX_VALUE);
		// 注册自定义动态广播消息
		deleteReceiver = new DeleteContactReceiver(MemberContactDetailsActivity.this);
		registerReceiver(deleteReceiver, dynamic_filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in initData; skipping it would leak the receiver past the
		// activity.
		unregisterReceiver(deleteReceiver);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_contact_details);
		avatarView = (ImageView) findViewById(R.id.avatar);
		nameView = (TextView) findViewById(R.id.name);
		phoneContainer = (LinearLayout) findViewById(R.id.phones_container);
		addressContainer = (LinearLayout) findViewById(R.id.addresses_container);
		groupView = (TextView) findViewById(R.id.groups);
		sendButton = (Button) findViewById(R.id.edit);
		sendButton.setOnClickListener(this);
		inviteButton = (Button) findViewById(R.id.invite);
		inviteButton.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1 reloads. requestCode is not checked, so any activity started from
		// here that returns 1 triggers a fresh request.
		if (resultCode == 1) {
			loadContact(token, contactId);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.header_back:
			finish();
			break;

		case R.id.header_text:
			// When offline, only a toast is shown and the header stays enabled.
			if (NetworkReceiver.noConnectivity) {
				ToastUtils.showNetworkError(context);
				break;
			}
			// onResume turns the header back on when this screen returns to the front.
			setHeaderEnabled(false);
			Intent intent = new Intent(this, AddMemberContactsActivity.class);
			intent.putExtra("cid", contactId);
			intent.putExtra("type", "edit");
			// Request code 0; the edit screen's answer arrives in onActivityResult.
			openActivityForResult(this, intent, 0);
			break;

		case R.id.edit:
			// addresses is null until the detail load sets it. A null list is treated like an
			// empty one: the send screen opens directly with empty address extras.
			if (addresses != null && addresses.size() > 0) {
				showAddressDialog(addresses);
			} else {
				Intent intent1 = new Intent(context, SendExpressActivity.class);
				intent1.putExtra("recAddrId", "");
				intent1.putExtra("recAddress", "");
				openActivity(MemberContactDetailsActivity.this, intent1);
			}
			break;

		case R.id.invite:
			ToastUtils.showToast(context, "btn_invitation");
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		setHeaderEnabled(true);
	}

	/**
	 * Static accessors for ContactDetailCallback, which fills the screen from getContactMsg.
	 */
	public static void setContact(MemberContactDetailsActivity activity, MemberContact contact) {
		activity.contact = contact;
	}

	public static void setPhones(MemberContactDetailsActivity activity, List<ContactPhone> phones) {
		activity.phones = phones;
	}

	public static void setAddresses(MemberContactDetailsActivity activity, List<ContactAddress> addresses) {
		activity.addresses = addresses;
	}

	public static void setGroups(MemberContactDetailsActivity activity, List<ContactGroup> groups) {
		activity.groups = groups;
	}

	/**
	 * Together with the static setters, this is how code outside the instance writes these private
	 * fields and redraws; callers must set all four values first.
	 */
	public static void callRefreshAll(MemberContactDetailsActivity activity) {
		activity.refreshAll();
	}
}
