/*
 * A form screen that creates a member contact, edits one loaded from the server, or starts from a
 * phone-book contact, depending on the "type" extra ("add", "edit" or "addFromPhone"). initView
 * binds the views, and initData picks the mode: it leaves the form blank, starts an ExpressApi
 * fetch whose loaded data showContact stores and renders, or fills rows from a serialized Contact.
 * Phone and address rows sit in two containers whose last child is never a row, and each row's
 * view tag holds its holder. On save, collectNewData or collectEditData reads the rows into lists,
 * and buildMemberJson turns them into the JSON string that ExpressApi uploads with the avatar.
 * Child screens answer through onActivityResult by request codes 1 to 6, and the public static
 * helpers give the listener and callback classes access to private state.
 */
package com.renlarel.life.activity.contacts;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dtr.zbar.build.R;
import com.renlarel.life.activity.BaseActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.NameTextWatcher;
import unnamed.NewPhoneTextWatcher;
import unnamed.RemovePhoneRowListener;
import unnamed.NewPhoneTypeClickListener;
import unnamed.DeleteContactDialogListener;
import unnamed.DiscardDialogListener;
import unnamed.AvatarClickListener;
import unnamed.AddressDeleteClickListener;
import unnamed.AddressPickClickListener;
import unnamed.AddressEditClickListener;
import unnamed.ContactAddCallback;
import unnamed.PhoneEditTextWatcher;
import unnamed.ContactUpdateCallback;
import unnamed.DeleteContactCallback;
import unnamed.ContactFormLoadCallback;
import unnamed.RemovePhoneRowClickListener;
import unnamed.PhonePickClickListener;
import unnamed.AddressDeleteRowListener;
import unnamed.AddressTypeClickListener;
import unnamed.AddressEditRowListener;
import unnamed.PhoneRowRemoveListener;
import unnamed.PhoneTypeClickListener;
import unnamed.AddressRowHolder;
import unnamed.PhoneRowHolder;
import unnamed.ExpressApi;
import unnamed.Contact;
import unnamed.UserUtils;
import unnamed.ToastUtils;
import unnamed.BitmapUtils;
import unnamed.AppUtils;
import unnamed.ImageLoader;
import unnamed.ConfirmDialog;
import unnamed.BottomPopupWindow;
import unnamed.LabelDao;
import unnamed.ContactAddress;
import unnamed.ContactGroup;
import unnamed.ContactLabel;
import unnamed.MemberContact;
import unnamed.ContactPhone;

public class AddMemberContactsActivity extends BaseActivity {
	private ImageView avatarView;
	/**
	 * Set only from a crop result, so a non-null value means a new avatar was picked this session;
	 * it is uploaded unrounded and counts as a change in hasUnsavedChanges.
	 */
	private Bitmap avatarBitmap;
	private EditText nameEdit;
	private LinearLayout phoneContainer, addressContainer, addPhoneRow,
			addressRow, groupRow, labelRow;
	private TextView labelText;
	private Button deleteButton;
	private ConfirmDialog confirmDialog;
	/**
	 * Created once in initData with a timestamped name in the external storage root; request code
	 * 1 reads it back, and getPhotoFile exposes it.
	 */
	private File photoFile;
	private BottomPopupWindow avatarPopup;
	/**
	 * Holders of the row whose label picker or address editor is open; request codes 4 and 5 write
	 * their results into these.
	 */
	private PhoneRowHolder currentPhoneHolder;
	private AddressRowHolder currentAddressHolder;
	/**
	 * groupKeys and groupIds are comma-separated lists paired by index, and groupNames is the
	 * matching display text. They start as "" rather than null because collectNewData and the
	 * group picker intent read them.
	 */
	private String actionType, contactId, ownerId, groupKeys = "", groupIds = "", groupNames = "";

	/**
	 * contactDraft is rebuilt from the form on each collect; originalContact holds the contact
	 * loaded in edit mode and is compared against the draft.
	 */
	private MemberContact contactDraft, originalContact;
	private List<ContactPhone> phoneItems, originalPhones;
	private List<ContactAddress> addressItems, originalAddresses;
	/**
	 * originalLabels comes from the loaded contact; selectedLabels is rebuilt from groupKeys and
	 * groupIds by collectNewData.
	 */
	private List<ContactGroup> originalLabels, selectedLabels;
	private ImageLoader imageLoader;
	/**
	 * Built at construction and handed to each BottomPopupWindow opened from the avatar.
	 */
	private View.OnClickListener photoListener = new AvatarClickListener(this);

	@SuppressLint("DefaultLocale")
	private String toPinyinInitial(char hanzi) {
		String pinyin = "";
		try {
			HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
			format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
			format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
			format.setVCharType(HanyuPinyinVCharType.WITH_V);
			String[] options = PinyinHelper.toHanyuPinyinStringArray(hanzi,
					format);
			pinyin = options[0];
		} catch (BadHanyuPinyinOutputFormatCombination error) {
			error.printStackTrace();
		}
		return pinyin;
	}

	@SuppressLint("DefaultLocale")
	private String getNameInitial(String name) {
		if (name == null || name.equals("")) {
			return "";
		} else {
			String first = name.substring(0, 1);
			Pattern pattern;
			char[] chars = name.toCharArray();
			Matcher matcher;
			String result = null;
			// 首字为汉字，取拼音首字母
			pattern = Pattern.compile("[\\u4e00-\\u9fa5]");
			matcher = pattern.matcher(first);
			if (matcher.find()) {
				String pinyin = toPinyinInitial(chars[0]);
				result = pinyin.substring(0, 1);
			}
			// 首字为英文字母，返回大写字母
			pattern = Pattern.compile("[a-zA-Z]");
			matcher = pattern.matcher(first);
			if (matcher.find()) {
				result = first.toUpperCase();// 首字母大写
			}
			return result;
		}
	}

	/**
	 * Returns null after a toast when the name is empty or there are no phones, and the callers
	 * then send nothing. Otherwise it builds a JSON string with the contact fields, one "comm"
	 * entry per phone and one "addr" entry per address. addresses must be non-null but may be
	 * empty.
	 */
	private String buildMemberJson(MemberContact contact,
			List<ContactPhone> phones, List<ContactAddress> addresses,
			List<ContactGroup> labels) {
		String result = null;
		Map<String, Object> root = new HashMap<String, Object>();
		List<Object> commList = new ArrayList<Object>(), addressList = new ArrayList<Object>();
		String name = contact.getName();
		if ((name == null) || (name.equals(""))) {
			ToastUtils.showToast(context, "姓名不能为空");
		} else if ((phones == null) || (phones.size() == 0)) {
			ToastUtils.showToast(context, "电话不能为空");
		} else {
			// 电话集合
			for (int pIndex = 0; pIndex < phones.size(); pIndex++) {
				Map<String, Object> phoneMap = new HashMap<String, Object>();
				phoneMap.put("num", phones.get(pIndex).getNumber());
				phoneMap.put("tagId", phones.get(pIndex).getTagId());
				phoneMap.put("isDefault", "0");
				JSONObject phoneNode = new JSONObject(phoneMap);
				commList.add(phoneNode);
			}
			// 地址集合
			for (int aIndex = 0; aIndex < addresses.size(); aIndex++) {
				Map<String, Object> addressMap = new HashMap<String, Object>();
				addressMap.put("addressId", addresses.get(aIndex).getAddressId());
				addressMap.put("detaileDisplay", addresses.get(aIndex).getDetailDisplay());
				addressMap
						.put("detailedAddress", addresses.get(aIndex).getDetailedAddress());
				addressMap.put("addressTagId", addresses.get(aIndex).getAddressTagId());
				addressMap.put("isDefault", "0");
				addressMap.put("zipCode", "");
				addressMap.put("longitude", "0");
				addressMap.put("latitude", "0");
				JSONObject addressNode = new JSONObject(addressMap);
				addressList.add(addressNode);
			}

			root.put("createUserId", contact.getCreateUserId());
			root.put("contactName", name);
			root.put("nameAbbr", getNameInitial(name));
			// The first phone becomes defaultPhone. For phones [A, B] and no addresses,
			// defaultPhone is A, no defaultAddressId keys are added, and "addr" is an empty array.
			root.put("defaultPhone", phones.get(0).getNumber());
			// 如果地址不为空，取第一个做为默认地址，地址可以为空
			if (addresses.size() > 0) {
				root.put("defaultAddressId",
						addresses.get(0).getAddressId());
				root.put("contactDetailedDddress",
						addresses.get(0).getDetailedAddress());
				root.put("contactDetaileDisplay",
						addresses.get(0).getDetailDisplay());
			}
			root.put("reMark", "");
			root.put("birthday", "");
			root.put("gender", "-1");
			// The group ids come from the groupIds field, which is set by renderLabels or the
			// group picker result.
			root.put("groupIds", groupIds);

			// 电话
			JSONArray commArray = new JSONArray(commList);
			root.put("comm", commArray);
			// 地址
			JSONArray addressArray = new JSONArray(addressList);
			root.put("addr", addressArray);
			result = new JSONObject(root).toString();
		}
		return result;
	}

	/**
	 * 打开标签列表
	 */
	private void openLabelPicker(int type, String tagId) {
		// type 0 edits a phone label and 1 an address label; the current tag id goes along, and
		// the choice comes back as request code 4.
		Intent intent = new Intent(this, MemberContactsLabelListActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("tagId", tagId);
		launchForResult(this, intent, 4);
	}

	/**
	 * 处理裁剪结果
	 */
	private void handleCropResult(Intent intent) {
		// The crop intent asked for return-data, so the bitmap arrives in the "data" extra. The
		// raw bitmap is kept for upload, and only the displayed copy is rounded.
		Bundle extras = intent.getExtras();
		if (extras != null) {
			avatarBitmap = extras.getParcelable("data");
			avatarView.setImageBitmap(BitmapUtils.toRoundedBitmap(avatarBitmap));
		}
	}

	/**
	 * 裁剪照片
	 * 
	 * @param uri
	 *            照片uri
	 * @param size
	 *            照片大小
	 */
	private void cropPhoto(Uri uri, int size) {
		// Asks for a square crop of size by size pixels (callers pass 120) returned inline, and
		// the result comes back as request code 3.
		final Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	/**
	 * Asynchronous: ContactFormLoadCallback receives the reply, and showContact is the entry point
	 * that fills the form with loaded data.
	 */
	private void fetchContact(String memberId, String contactId) {
		ContactFormLoadCallback callback = new ContactFormLoadCallback(this, this,
				false);
		ExpressApi.getContactMessage(callback, memberId, contactId);
	}

	/**
	 * The avatar is turned into a stream through BitmapUtils and sent with the JSON under the
	 * creator's id.
	 */
	private void addContactRequest(String createUserId, String contactMessage,
			Bitmap avatar) {
		ContactAddCallback callback = new ContactAddCallback(this, this,
				false);
		ExpressApi.addContact(callback, createUserId, contactMessage,
				BitmapUtils.toInputStream(avatar));
	}

	private void updateAddressItem(String areaId, String areaName,
			String address, int resultCode) {
		// Result code 1 means a new address, so a fresh row is built and appended. Any other code
		// rewrites the row whose holder is currentAddressHolder.
		if (resultCode == 1) {
			LinearLayout addressItem = (LinearLayout) LayoutInflater.from(this)
					.inflate(R.layout.input_address_item, null);
			// The new row gets only address, city and street values; its label id and tag id stay
			// at the holder's defaults until a label is picked.
			AddressRowHolder addressHolder = new AddressRowHolder(this, null);
			AddressRowHolder.setAddressId(addressHolder, areaId);
			AddressRowHolder.setCityName(addressHolder, areaName);
			AddressRowHolder.setStreetName(addressHolder, address);

			// 绑定视图
			AddressRowHolder.setIconView(addressHolder,
					(ImageView) addressItem
							.findViewById(R.id.icon));
			AddressRowHolder.setLabelView(addressHolder,
					(TextView) addressItem
							.findViewById(R.id.name_input));
			AddressRowHolder.setAddressText(addressHolder,
					(TextView) addressItem
					.findViewById(R.id.streetAddress));
			
			AddressRowHolder.getRemoveButton(addressHolder).setOnClickListener(
					new AddressDeleteClickListener(this, addressItem));
			AddressRowHolder.getTypeView(addressHolder).setOnClickListener(
					new AddressPickClickListener(this, addressHolder));
			AddressRowHolder.getAddressText(addressHolder)
					.setOnClickListener(
							new AddressEditClickListener(
									this, addressHolder));
			AddressRowHolder.getAddressText(addressHolder).setText(
					areaName + address);

			addressItem.setTag(addressHolder);
			// Inserting at childCount - 1 keeps the container's fixed last child at the end.
			addressContainer.addView(addressItem,
					addressContainer.getChildCount() - 1);
		} else {
			// Rows are matched by holder reference, not by content, so two rows with the same
			// address text are still told apart.
			for (int insertIndex = 0; insertIndex < addressContainer
					.getChildCount() - 1; insertIndex++) {
				View insertItem = addressContainer
						.getChildAt(insertIndex);
				AddressRowHolder insertHolder = (AddressRowHolder) insertItem
						.getTag();
				// 比较地址视图holder对象
				if (insertHolder == currentAddressHolder) {
					AddressRowHolder.setAddressId(insertHolder, areaId);
					AddressRowHolder.setCityName(insertHolder, areaName);
					AddressRowHolder.setStreetName(insertHolder,
							address);
					// 绑定视图
					AddressRowHolder.getAddressText(insertHolder)
							.setText(areaName + address);
				}
			}
		}
	}

	/**
	 * A null stream is passed when no new avatar was picked.
	 */
	private void updateContactRequest(String ownerId, String contactId, String json,
			Bitmap avatar) {
		ContactUpdateCallback callback = new ContactUpdateCallback(this, this,
				false);
		ByteArrayInputStream stream = null;
		if (avatar != null) {
			stream = BitmapUtils.toInputStream(avatar);
		}
		// These logs print the member and contact ids on each update.
		Log.i("@@@", "memberId = " + ownerId);
		Log.i("@@@", "contactId = " + contactId);
		ExpressApi.updateContactInfo(callback, ownerId, contactId, json, stream);
	}

	private void deleteContactRequest(String memberId, String contactId) {
		// The callback is given the contact id along with the flag.
		DeleteContactCallback callback = new DeleteContactCallback(this, this, true,
				contactId);
		ExpressApi.deleteMemberContact(callback, memberId, contactId);
	}

	/**
	 * 刷新“保存/完成”按钮
	 */
	private void updateSaveButton() {
		// collectNewData rebuilds contactDraft, phoneItems, addressItems and selectedLabels from
		// the current views. The button is enabled only when the name is non-empty and at least
		// one phone number was collected.
		collectNewData();
		if (TextUtils.isEmpty(nameEdit.getText()) || phoneItems.size() <= 0) {
			// The button is greyed with green_n and made unclickable, and green_d is used once the
			// form is valid.
			setDoneEnabled(getResources().getColor(R.color.green_n));
			setRightButtonClickable(false);
		} else {
			setDoneEnabled(getResources().getColor(R.color.green_d));
			setRightButtonClickable(true);
		}
	}

	/**
	 * 填充内容
	 */
	private void renderContent() {
		// All four steps read the original* fields, so showContact must assign them before this
		// runs.
		renderContactHeader();
		renderPhoneRows();
		renderAddressRows();
		renderLabels();
	}

	/**
	 * 显示联系人头部信息
	 */
	private void renderContactHeader() {
		// imageLoader is created only in edit mode, which is also the mode that loads a photo URL.
		if (!actionType.equals("add")) {
			imageLoader.display(avatarView,
					originalContact.getPhotoUrl(),
					R.drawable.ic_launcher);
		}
		nameEdit.setText(originalContact.getName());
		// Puts the cursor after the last character of the name.
		nameEdit.setSelection(nameEdit.length());
	}

	/**
	 * 显示电话
	 */
	private void renderPhoneRows() {
		LayoutInflater inflater = LayoutInflater.from(this);
		// Each loaded phone gets its own row, with a PhoneEditTextWatcher bound to that phone
		// object. Its label type, label id and tag id are copied onto the holder so that
		// collectEditData can read them back.
		for (int phoneIndex = 0; phoneIndex < originalPhones.size(); phoneIndex++) {
			LinearLayout phoneItem = (LinearLayout) inflater.inflate(
					R.layout.input_phone_item, null);
			PhoneRowHolder phoneHolder = new PhoneRowHolder(this, null);
			final ContactPhone phone = originalPhones.get(phoneIndex);

			// 绑定视图
			PhoneRowHolder.setIconView(phoneHolder,
					(ImageView) phoneItem
							.findViewById(R.id.icon));
			PhoneRowHolder.setLabelView(phoneHolder,
					(TextView) phoneItem
							.findViewById(R.id.name_input));
			PhoneRowHolder.setPhoneEdit(phoneHolder,
					(EditText) phoneItem.findViewById(R.id.phone));
			PhoneRowHolder.getPhoneEdit(phoneHolder).addTextChangedListener(
					new PhoneEditTextWatcher(this, phone));
			PhoneRowHolder.getRemoveButton(phoneHolder).setOnClickListener(
					new RemovePhoneRowClickListener(this, phoneItem));
			PhoneRowHolder.getTypeText(phoneHolder).setOnClickListener(
					new PhonePickClickListener(this, phoneHolder));

			PhoneRowHolder.setLabelType(phoneHolder,
					phone.getLabelType());
			PhoneRowHolder.setLabelId(phoneHolder,
					phone.getLabelId());
			PhoneRowHolder.setCommTagId(phoneHolder,
					phone.getTagId());

			// 填充内容
			PhoneRowHolder.getTypeText(phoneHolder).setText(
					originalPhones.get(phoneIndex).getLabelName());
			PhoneRowHolder.getPhoneEdit(phoneHolder).setText(
					phone.getNumber());
			phoneItem.setTag(phoneHolder);
			// Same insertion rule as addresses: before the container's last child.
			phoneContainer.addView(phoneItem,
					phoneContainer.getChildCount() - 1);
		}
	}

	/**
	 * 显示地址
	 */
	private void renderAddressRows() {
		LayoutInflater inflater = LayoutInflater.from(this);
		// Each loaded address becomes a row whose holder keeps id, city, street, label and tag, so
		// collectEditData can rebuild the address from the holder alone.
		for (int addressIndex = 0; addressIndex < originalAddresses.size(); addressIndex++) {
			LinearLayout addressItem = (LinearLayout) inflater.inflate(
					R.layout.input_address_item, null);
			AddressRowHolder addressHolder = new AddressRowHolder(this, null);
			final ContactAddress address = originalAddresses
					.get(addressIndex);
			AddressRowHolder.setAddressId(addressHolder,
					address.getAddressId());
			AddressRowHolder.setCityName(addressHolder,
					address.getDetailDisplay());
			AddressRowHolder.setStreetName(addressHolder,
					address.getDetailedAddress());

			// 绑定视图
			AddressRowHolder.setIconView(addressHolder,
					(ImageView) addressItem
							.findViewById(R.id.icon));
			AddressRowHolder.setLabelView(addressHolder,
					(TextView) addressItem
							.findViewById(R.id.name_input));
			AddressRowHolder.setAddressText(addressHolder,
					(TextView) addressItem
					.findViewById(R.id.streetAddress));

			AddressRowHolder.getRemoveButton(addressHolder).setOnClickListener(
					new AddressDeleteRowListener(this, addressItem));
			AddressRowHolder.getTypeView(addressHolder).setOnClickListener(
					new AddressTypeClickListener(this, addressHolder));
			AddressRowHolder.getAddressText(addressHolder)
					.setOnClickListener(
							new AddressEditRowListener(
									this, addressHolder));

			AddressRowHolder.setLabelType(addressHolder,
					address.getLabelType());
			AddressRowHolder.setLabelId(addressHolder,
					address.getLabelId());
			AddressRowHolder.setAddressTagId(addressHolder,
					address.getAddressTagId());
			AddressRowHolder.setAddressId(addressHolder,
					address.getAddressId());

			// 填充内容
			AddressRowHolder.getTypeView(addressHolder).setText(
					address.getLabelName());
			// The shown text joins display part and detailed part with no separator: "X" and "Y"
			// show as "XY".
			AddressRowHolder.getAddressText(addressHolder).setText(
					address.getDetailDisplay() + address.getDetailedAddress());
			addressItem.setTag(addressHolder);
			addressContainer.addView(addressItem,
					addressContainer.getChildCount() - 1);
		}
	}

	/**
	 * 显示标签
	 */
	private void renderLabels() {
		// Joins names and ids in the same order with commas, so groupNames and groupIds stay
		// paired. Labels "A" (id "1") and "B" (id "2") give "A,B" and "1,2". groupKeys is not set
		// here.
		StringBuffer nameBuffer = new StringBuffer();
		StringBuffer idBuffer = new StringBuffer();
		for (int labelIndex = 0; labelIndex < originalLabels.size(); labelIndex++) {
			nameBuffer
					.append(originalLabels.get(labelIndex).getName());
			idBuffer.append(originalLabels.get(labelIndex).getGroupId());
			if (labelIndex != originalLabels.size() - 1) {
				nameBuffer.append(",");
				idBuffer.append(",");
			}
		}
		groupNames = nameBuffer.toString();
		groupIds = idBuffer.toString();
		// 分组不为空时显示
		if (!TextUtils.isEmpty(nameBuffer)) {
			labelText.setText(nameBuffer.toString());
			labelRow.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 加载手机联系人
	 */
	private void loadPhoneContact() {
		// Fills only the name and one row per phone number; rows get no label, so their tag id is
		// empty and the fallback string is used when collected.
		Contact contact = (Contact) getIntent().getSerializableExtra("phoneContact");
		
		if (contact != null) {
			nameEdit.setText(contact.getName());
			nameEdit.setSelection(contact.getName().length());

			List<String> phoneNumbers = contact.getPhoneNumbers();

			// 联系电话
			LayoutInflater inflater = LayoutInflater.from(this);
			for (int phoneIndex = 0; phoneIndex < phoneNumbers.size(); phoneIndex++) {
				LinearLayout phoneItem = (LinearLayout) inflater.inflate(
						R.layout.input_phone_item, null);
				PhoneRowHolder phoneHolder = new PhoneRowHolder(this, null);

				String number = phoneNumbers.get(phoneIndex);

				// 绑定视图
				PhoneRowHolder.setIconView(phoneHolder,
						(ImageView) phoneItem
								.findViewById(R.id.icon));
				PhoneRowHolder.setLabelView(phoneHolder,
						(TextView) phoneItem
								.findViewById(R.id.name_input));
				PhoneRowHolder.setPhoneEdit(phoneHolder,
						(EditText) phoneItem
								.findViewById(R.id.phone));
				PhoneRowHolder.getRemoveButton(phoneHolder)
						.setOnClickListener(
								new PhoneRowRemoveListener(this, phoneItem));
				PhoneRowHolder.getTypeText(phoneHolder).setOnClickListener(
						new PhoneTypeClickListener(this, phoneHolder));
				PhoneRowHolder.getPhoneEdit(phoneHolder)
						.setText(number);

				phoneItem.setTag(phoneHolder);
				phoneContainer.addView(phoneItem,
						phoneContainer.getChildCount() - 1);
			}
			
			// 更新保存按钮可用性
			if (TextUtils.isEmpty(contact.getName())
					|| phoneNumbers.size() <= 0) {
				setDoneEnabled(getResources().getColor(R.color.green_n));
				setRightButtonClickable(false);
			} else {
				setDoneEnabled(getResources().getColor(R.color.green_d));
				setRightButtonClickable(true);
			}
		}
	}

	/**
	 * Returns true when leaving the screen would lose input. Calling this first runs
	 * collectNewData, which replaces contactDraft, phoneItems, addressItems and selectedLabels. In
	 * "add" mode, any avatar, name, phone, address or label text counts. In "edit" mode the checks
	 * run in this order: avatar, name, phone count, each phone's tag and number by position,
	 * address count, each address by position, then labels. Labels are checked only when
	 * selectedLabels is non-empty. In "addFromPhone" mode the result is always false.
	 */
	private boolean hasUnsavedChanges() {
		boolean result = false;

		collectNewData();

		if (actionType.equals("add")) {// 新建
			// 内容不为空
			if (avatarBitmap != null
					|| !TextUtils.isEmpty(contactDraft.getName())
					|| phoneItems.size() > 0 || addressItems.size() > 0
					|| !TextUtils.isEmpty(labelText.getText())) {
				result = true;
			}
		} else if (actionType.equals("edit")) {// 编辑
			// 计算是否有改动
			if (avatarBitmap != null) {
				Log.i("@@@", "头像");
				result = true;
			} else if (originalContact != null
					&& !originalContact.getName().equals(
							contactDraft.getName())) {
				Log.i("@@@", "姓名");
				result = true;
			} else if (originalPhones == null
					|| originalPhones.size() != phoneItems.size()) {
				Log.i("@@@", "电话个数不一样");
				result = true;
			} else {
				// Phones are compared by position, so swapping two numbers counts as a change. The
				// first mismatch returns at once.
				for (int pChangeIndex = 0; pChangeIndex < originalPhones
						.size(); pChangeIndex++) {
					ContactPhone currentPhone = originalPhones
							.get(pChangeIndex);
					ContactPhone newPhone = phoneItems.get(pChangeIndex);
					if (!currentPhone.getTagId().equals(
							newPhone.getTagId())
							|| !currentPhone.getNumber().equals(
									newPhone.getNumber())) {
						Log.i("@@@", "电话");
						result = true;
						return result;
					}
				}

				if (originalAddresses == null
						|| originalAddresses.size() != addressItems
								.size()) {
					Log.i("@@@", "地址个数不一样");
					result = true;
				} else {
					// An address differs when its tag id, address id or detailed text differs; the
					// display part is not compared.
					for (int aChangeIndex = 0; aChangeIndex < originalAddresses
							.size(); aChangeIndex++) {
						ContactAddress currentAddress = originalAddresses
								.get(aChangeIndex);
						ContactAddress newAddress = addressItems
								.get(aChangeIndex);
						if (!currentAddress.getAddressTagId().equals(
								newAddress.getAddressTagId())
								|| !currentAddress.getAddressId().equals(
										newAddress.getAddressId())
								|| !currentAddress.getDetailedAddress().equals(
										newAddress.getDetailedAddress())) {
							Log.i("@@@", "地址");
							result = true;
							return result;
						}
					}

					// Stays empty unless the group picker set groupKeys, so in edit mode labels
					// count only after a pick.
					if (selectedLabels.size() != 0) {
						if (originalLabels == null
								|| originalLabels.size() != selectedLabels
										.size()) {
							Log.i("@@@", "标签个数不一样");
							result = true;
						} else {
							for (int lChangeIndex = 0; lChangeIndex < originalLabels
									.size(); lChangeIndex++) {
								ContactGroup originalLabel = originalLabels
										.get(lChangeIndex);
								ContactGroup selectedLabel = selectedLabels
										.get(lChangeIndex);
								if (!originalLabel.getGroupId().equals(
										selectedLabel.getGroupId())) {
									Log.i("@@@", "标签");
									result = true;
									return result;
								}
							}
						}
					}
				}
			}
		} else if (actionType.equals("addFromPhone")) {// 从本地通讯录新建
		}
		return result;
	}

	/**
	 * 显示放弃更改提示
	 */
	private void showDiscardDialog() {
		// A new dialog is created each time and stored in confirmDialog; DiscardDialogListener
		// handles the confirmation.
		confirmDialog = new ConfirmDialog(this);
		confirmDialog.setOnConfirmListener(new DiscardDialogListener(this));
		confirmDialog.show();
	}

	/**
	 * 提交编辑
	 */
	private void submitEdit() {
		// 封装数据
		collectEditData();
		final String json = buildMemberJson(contactDraft, phoneItems,
				addressItems, originalLabels);
		if (json != null) {
			Log.i("@@@", "编辑 json " + json);
			updateContactRequest(ownerId, contactDraft.getContactId(), json,
					avatarBitmap);
		}
	}
	/**
	 * 提交新建
	 */
	private void submitNew() {
		// Nothing is sent without a token in ownerId. In that case, and when the JSON is null, the
		// right button stays disabled from onClick.
		if (ownerId != null && !ownerId.equals("")) {
			// 封装数据
			collectNewData();
			String json = buildMemberJson(contactDraft, phoneItems,
					addressItems, selectedLabels);
			if (json != null) {
				Log.i("@@@", "新增 json " + json);
				addContactRequest(ownerId, json, avatarBitmap);
			}
		}
	}
	/**
	 * 收集编辑提交的数据
	 */
	private void collectEditData() {
		// An existing draft is reused, so fields set by an earlier collectNewData, such as
		// createUserId, carry over. originalContact must already be loaded, because each row
		// copies its id.
		if (contactDraft == null) {
			contactDraft = new MemberContact();
		}
		contactDraft.setContactId(contactId);
		contactDraft.setName(nameEdit.getText().toString());

		// 联系电话
		phoneItems = new ArrayList<ContactPhone>();
		for (int cIndex = 0; cIndex < phoneContainer.getChildCount() - 1; cIndex++) {
			PhoneRowHolder holder = (PhoneRowHolder) phoneContainer
					.getChildAt(cIndex).getTag();
			ContactPhone phone = new ContactPhone();
			// Both branches build the same phone, except that a positive label id also copies the
			// label type. An empty tag id is replaced by a fixed fallback string.
			if (PhoneRowHolder.getLabelId(holder) > 0) {
				phone.setLabelType(PhoneRowHolder.getLabelType(holder));
				phone.setContactId(originalContact.getId());
				phone.setLabelId(PhoneRowHolder.getLabelId(holder));
				phone.setTagId(TextUtils.isEmpty(PhoneRowHolder.getCommTagId(holder)) ? "14186061385696256"
						: PhoneRowHolder.getCommTagId(holder));
				phone.setNumber(PhoneRowHolder.getPhoneEdit(holder).getText()
						.toString());
			} else {
				phone.setContactId(originalContact.getId());
				phone.setLabelId(PhoneRowHolder.getLabelId(holder));
				phone.setTagId(TextUtils.isEmpty(PhoneRowHolder.getCommTagId(holder)) ? "14186061385696256"
						: PhoneRowHolder.getCommTagId(holder));
				phone.setNumber(PhoneRowHolder.getPhoneEdit(holder).getText()
						.toString());
			}

			phoneItems.add(phone);
		}

		// 地址
		addressItems = new ArrayList<ContactAddress>();
		for (int aIndex = 0; aIndex < addressContainer.getChildCount() - 1; aIndex++) {
			AddressRowHolder holder = (AddressRowHolder) addressContainer
					.getChildAt(aIndex).getTag();
			ContactAddress address = new ContactAddress();
			// As with phones, only a positive label id adds the label type. An empty address id
			// falls back to the same fixed string.
			if (AddressRowHolder.getLabelId(holder) > 0) {
				address.setLabelType(AddressRowHolder.getLabelType(holder));
				address.setContactId(originalContact.getId());
				address.setLabelId(AddressRowHolder
						.getLabelId(holder));
				address.setAddressTagId(AddressRowHolder
						.getAddressTagId(holder));
				address.setAddressId(TextUtils
						.isEmpty(AddressRowHolder.getAddressId(holder)) ? "14186061385696256"
						: AddressRowHolder.getAddressId(holder));
				address.setDetailDisplay(AddressRowHolder
						.getCityName(holder));
				address.setDetailedAddress(AddressRowHolder
						.getStreetName(holder));
			} else {
				address.setContactId(originalContact.getId());
				address.setLabelId(AddressRowHolder
						.getLabelId(holder));
				address.setAddressTagId(AddressRowHolder
						.getAddressTagId(holder));
				address.setAddressId(TextUtils
						.isEmpty(AddressRowHolder.getAddressId(holder)) ? "14186061385696256"
						: AddressRowHolder.getAddressId(holder));
				address.setDetailDisplay(AddressRowHolder
						.getCityName(holder));
				address.setDetailedAddress(AddressRowHolder
						.getStreetName(holder));
			}

			addressItems.add(address);
		}
	}

	/**
	 * 收集新增提交的数据
	 */
	private void collectNewData() {
		// Always starts a new draft with the current name and ownerId as creator, and replaces all
		// four collected lists.
		contactDraft = new MemberContact();
		contactDraft.setName(nameEdit.getText().toString());
		contactDraft.setCreateUserId(ownerId);

		// 联系电话
		phoneItems = new ArrayList<ContactPhone>();
		for (int pIndex = 0; pIndex < phoneContainer.getChildCount() - 1; pIndex++) {
			PhoneRowHolder holder = (PhoneRowHolder) phoneContainer
					.getChildAt(pIndex).getTag();
			String phone = PhoneRowHolder.getPhoneEdit(holder)
					.getText().toString();
			// A row with an empty number is skipped, so phoneItems can be shorter than the number
			// of rows.
			if (TextUtils.isEmpty(phone)) {
				continue;
			}

			ContactPhone item = new ContactPhone();
			item.setLabelId(PhoneRowHolder.getLabelId(holder));
			item.setTagId(TextUtils
					.isEmpty(PhoneRowHolder.getCommTagId(holder)) ? "14186061385696256"
					: PhoneRowHolder.getCommTagId(holder));
			item.setNumber(phone);
			phoneItems.add(item);
		}

		// 地址
		addressItems = new ArrayList<ContactAddress>();
		// Unlike phones, every address row is kept; addresses come only from the picker, so each
		// row has content.
		for (int aIndex = 0; aIndex < addressContainer.getChildCount() - 1; aIndex++) {
			AddressRowHolder holder = (AddressRowHolder) addressContainer
					.getChildAt(aIndex).getTag();
			ContactAddress item = new ContactAddress();
			item.setLabelId(AddressRowHolder.getLabelId(holder));
			item.setAddressId(TextUtils
					.isEmpty(AddressRowHolder.getAddressId(holder)) ? "14186061385696256"
					: AddressRowHolder.getAddressId(holder));
			item.setAddressTagId(AddressRowHolder
					.getAddressTagId(holder));
			item.setDetailDisplay(AddressRowHolder.getCityName(holder));
			item.setDetailedAddress(AddressRowHolder.getStreetName(holder));
			addressItems.add(item);
		}

		// 标签
		selectedLabels = new ArrayList<ContactGroup>();
		// groupKeys and groupIds are split on commas and paired by index. They must have the same
		// number of parts, and every part of groupKeys must parse as an int. Otherwise parseInt or
		// get throws.
		if (!TextUtils.isEmpty(groupKeys)) {
			List<String> ids = Arrays.asList(groupKeys.split(","));
			List<String> groupIdList = Arrays.asList(groupIds.split(","));
			for (int tIndex = 0; tIndex < ids.size(); tIndex++) {
				ContactGroup tag = new ContactGroup();
				tag.setId(Integer.parseInt(ids.get(tIndex)));
				tag.setGroupId(groupIdList.get(tIndex));
				selectedLabels.add(tag);
			}
		}
	}

	@SuppressLint("SimpleDateFormat")
	private String buildPhotoFileName() {
		// Formats the current time as IMG_ followed by date and time digits down to the second,
		// then adds ".jpg". Two calls within the same second give the same name.
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	@Override
	protected void initData() {
		// The file name is fixed once here, so repeated captures in one session write to the same
		// file.
		photoFile = new File(Environment.getExternalStorageDirectory(),
				buildPhotoFileName());
		// The launching intent must carry "type"; the mode checks call equals on it.
		actionType = getIntent().getStringExtra("type");
		ownerId = UserUtils.getToken(this);
		if (actionType.equals("add")) {// 新增
			this.setTitle("新增联系人");
			setRightButtonText("保存");
			setDoneEnabled(getResources().getColor(R.color.green_n));
		} else if (actionType.equals("edit")) {// 编辑
			// Only edit mode creates the image loader, shows the delete button, reads "cid" and
			// starts the fetch.
			this.setTitle("编辑联系人");
			setRightButtonText("完成");
			imageLoader = ImageLoader.newInstance(context, "pic");
			deleteButton.setVisibility(View.VISIBLE);
			contactId = getIntent().getStringExtra("cid");
			fetchContact(ownerId, contactId);
		} else if (actionType.equals("addFromPhone")) {// 从本地联系人新增
			this.setTitle("新增联系人");
			setRightButtonText("保存");
			setDoneEnabled(getResources().getColor(R.color.green_n));
			setRightButtonClickable(false);
			loadPhoneContact();
		}
		setRightButtonVisibility(View.VISIBLE);
		setLeftButtonVisibility(View.VISIBLE);
		// The name watcher is added after loadPhoneContact sets the name, so filling the form from
		// the phone contact does not trigger it.
		this.nameEdit.addTextChangedListener(new NameTextWatcher(this));
	}

	@Override
	protected void initView() {
		// initData reads these views (deleteButton, nameEdit), so they must be bound before it
		// runs.
		setContentView(R.layout.add_member_contacts_view);

		this.nameEdit = (EditText) findViewById(R.id.name);
		this.avatarView = (ImageView) findViewById(R.id.image);
		this.addPhoneRow = (LinearLayout) findViewById(R.id.add_phone);
		this.groupRow = (LinearLayout) findViewById(R.id.group_name);
		this.labelRow = (LinearLayout) findViewById(R.id.label_row);
		this.labelText = (TextView) findViewById(R.id.label);
		this.addressRow = (LinearLayout) findViewById(R.id.add_address);
		this.phoneContainer = (LinearLayout) findViewById(R.id.phone_wall);
		this.addressContainer = (LinearLayout) findViewById(R.id.address_wall);
		this.deleteButton = (Button) findViewById(R.id.delete_button);

		// The activity is the click listener for these views; onClick dispatches by view id.
		this.avatarView.setOnClickListener(this);
		this.addPhoneRow.setOnClickListener(this);
		this.groupRow.setOnClickListener(this);
		this.addressRow.setOnClickListener(this);
		this.deleteButton.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 1:// 拍照
			// A cancelled capture starts no crop, nor does an empty or missing file (File.length()
			// returns 0), even when an earlier capture left the file filled.
			if (resultCode == RESULT_OK && photoFile.length() > 0) {
				Uri uri = Uri.fromFile(photoFile);
				cropPhoto(uri, 120);
			}
			break;
		case 2:// 图库
			// Any returned data from the gallery is cropped, whatever the result code.
			if (data != null) {
				Uri uri = data.getData();
				cropPhoto(uri, 120);
			}
			break;
		case 3:// 裁剪结果
			if (data != null) {
				// A crop result always enables saving, since the avatar itself is a change.
				setDoneEnabled(getResources().getColor(R.color.green_d));
				setRightButtonClickable(true);
				handleCropResult(data);
			}
			break;
		case 4:// 选择标签
			if (data != null) {
				ContactLabel label = (ContactLabel) data
						.getSerializableExtra("label");
				// Type 0 answers a phone label pick and any other type an address pick. The label
				// id is stored as both label type and label id, and its tag id becomes the row's
				// tag.
				if (label.getType() == 0) {// 编辑电话
					if (currentPhoneHolder != null) {
						PhoneRowHolder.getTypeText(currentPhoneHolder)
								.setText(label.getName());
						PhoneRowHolder.setLabelType(
								currentPhoneHolder, label.getId());
						PhoneRowHolder.setLabelId(
								currentPhoneHolder, label.getId());
						PhoneRowHolder.setCommTagId(
								currentPhoneHolder, label.getTagId());
					}
				} else {// 编辑地址
					if (currentAddressHolder != null) {
						AddressRowHolder.getTypeView(
								currentAddressHolder).setText(
								label.getName());
						AddressRowHolder.setLabelType(
								currentAddressHolder, label.getId());
						AddressRowHolder.setLabelId(
								currentAddressHolder, label.getId());
						AddressRowHolder.setAddressTagId(
								currentAddressHolder, label.getTagId());
					}
				}
			} else {// 管理标签
				// Without data the label screen is taken to have changed labels. Each row's label
				// name is looked up again; when it no longer exists, the row falls back to label
				// type 1 with text "住宅" and a null tag id.
				LabelDao dao = new LabelDao(context);
				if (resultCode == 0) {// 刷新电话标签
					for (int pIndex = 0; pIndex < phoneContainer
							.getChildCount() - 1; pIndex++) {
						PhoneRowHolder holder = (PhoneRowHolder) phoneContainer
								.getChildAt(pIndex).getTag();
						String name = dao
								.findLabelNameById(PhoneRowHolder
										.getLabelId(holder)
										+ "");
						if (TextUtils.isEmpty(name)) {// 标签为空
							PhoneRowHolder.setCommTagId(holder,
									null);
							PhoneRowHolder.setLabelType(holder, 1);
							PhoneRowHolder.getTypeText(holder)
									.setText("住宅");
						} else {
							PhoneRowHolder.getTypeText(holder)
									.setText(name.trim());
						}
					}
				} else if (resultCode == 1) {// 刷新地址标签
					for (int aIndex = 0; aIndex < addressContainer
							.getChildCount() - 1; aIndex++) {
						AddressRowHolder holder = (AddressRowHolder) addressContainer
								.getChildAt(aIndex).getTag();
						String name = dao
								.findLabelNameById(AddressRowHolder
										.getLabelId(holder)
										+ "");
						if (TextUtils.isEmpty(name)) {// 标签为空
							AddressRowHolder.setAddressTagId(
									holder, null);
							AddressRowHolder
									.setLabelType(holder, 1);
							AddressRowHolder.getTypeView(holder)
									.setText("住宅");
						} else {
							AddressRowHolder.getTypeView(holder)
									.setText(name.trim());
						}
					}
				}
			}
			break;
		case 5:// 选择区域
			if (data != null) {
				String areaId = data.getStringExtra("id");
				String areaName = data.getStringExtra("address");
				String address = data.getStringExtra("streetName");
				// The picker's result code selects append (1) or rewrite, and the save button is
				// checked again afterwards.
				updateAddressItem(areaId, areaName, address, resultCode);
				updateSaveButton();
			}
			break;
		case 6:// 选择分组
			if (data != null) {
				groupKeys = data.getStringExtra("id");
				groupIds = data.getStringExtra("groupId");
				String groupName = data.getStringExtra("groupName");
				// A null "id" means the selection was cleared. That hides the row and resets
				// groupKeys and groupIds to "" rather than null, because collectNewData and the
				// picker intent read them.
				if (groupKeys != null) {
					labelRow.setVisibility(View.VISIBLE);
					// Saving is enabled only when the shown group text changes, and clearing the
					// selection always enables it.
					if (!labelText.getText().equals(groupName)) {
						setDoneEnabled(getResources().getColor(R.color.green_d));
						setRightButtonClickable(true);
					}
					labelText.setText(groupName);
					groupNames = groupName;
				} else {
					setDoneEnabled(getResources().getColor(R.color.green_d));
					setRightButtonClickable(true);
					labelRow.setVisibility(View.GONE);
					labelText.setText("");
					groupKeys = "";
					groupIds = "";
					groupNames = "";
				}
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// The base class handles its own clicks first; this switch covers the views registered in
		// initView and the header buttons.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.header_btn_left:
			if (hasUnsavedChanges()) {
				showDiscardDialog();
			} else {
				finish();
			}
			break;
		case R.id.header_btn_right:
			// The button is disabled before submitting so that further taps cannot start another
			// request.
			setRightButtonClickable(false);
			if (actionType.equals("add")
					|| actionType.equals("addFromPhone")) {// 提交新建
				submitNew();
			} else {// 提交编辑
				submitEdit();
			}
			break;
		case R.id.image:// 修改头像
			AppUtils.hideKeyboard(this);
			// The popup opens at the bottom centre of the window, and photoListener handles its
			// choices.
			avatarPopup = new BottomPopupWindow(this, photoListener);
			avatarPopup.showAtLocation(
					(View) AddMemberContactsActivity.this.findViewById(R.id.image),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.add_phone:// 添加电话
			LinearLayout phoneRow = (LinearLayout) LayoutInflater
					.from(this).inflate(R.layout.input_phone_item, null);
			// A blank row gets new-row listeners and no label, so its tag id stays empty until a
			// label is picked.
			PhoneRowHolder phoneHolder = new PhoneRowHolder(this, null);
			// 绑定视图
			PhoneRowHolder.setIconView(phoneHolder,
					(ImageView) phoneRow
							.findViewById(R.id.icon));
			PhoneRowHolder.setLabelView(phoneHolder,
					(TextView) phoneRow
							.findViewById(R.id.name_input));
			PhoneRowHolder.setPhoneEdit(phoneHolder,
					(EditText) phoneRow.findViewById(R.id.phone));

			PhoneRowHolder.getPhoneEdit(phoneHolder).addTextChangedListener(
					new NewPhoneTextWatcher(this));
			PhoneRowHolder.getRemoveButton(phoneHolder).setOnClickListener(
					new RemovePhoneRowListener(this, phoneRow));
			PhoneRowHolder.getTypeText(phoneHolder).setOnClickListener(
					new NewPhoneTypeClickListener(this, phoneHolder));

			phoneRow.setTag(phoneHolder);
			phoneContainer.addView(phoneRow,
					phoneContainer.getChildCount() - 1);
			break;
		case R.id.add_address:// 添加地址
			Intent areaIntent = new Intent(this,
					SelectContactsAddressActivity.class);
			// No "update" extra is sent here, unlike editAddress; a result code of 1 then appends
			// a new row.
			areaIntent.putExtra("openType", 1);
			launchForResult(this, areaIntent, 5);
			break;
		case R.id.group_name:// 添加标签
			Intent labelIntent = new Intent(this,
					MemberContactsGroupListActivity.class);
			// Passes the current group names and ids to the group picker, whose answer comes back
			// as request code 6.
			labelIntent.putExtra("groupName", groupNames);
			labelIntent.putExtra("groupId", groupIds);
			launchForResult(this, labelIntent, 6);
			break;
		case R.id.delete_button:// 删除联系人
			confirmDialog = new ConfirmDialog(this);
			confirmDialog.setMessage("你是否确认删除该联系人");
			confirmDialog
					.setOnConfirmListener(new DeleteContactDialogListener(
							this));
			confirmDialog.show();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key asks for confirmation only when hasUnsavedChanges finds input; otherwise
		// the screen finishes directly. Either way the key goes no further.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (hasUnsavedChanges()) {
				showDiscardDialog();
			} else {
				finish();
			}
			return true;
		}
		// Keys other than back go to the base class.
		return super.onKeyDown(keyCode, event);
	}

	// 供监听及回调类访问的方法
	public static void removePhoneRow(AddMemberContactsActivity activity, View row) {
		// Removing a row can drop the phone count to zero, so the save button is checked again.
		activity.phoneContainer.removeView(row);
		activity.updateSaveButton();
	}

	public static void removeAddressRow(AddMemberContactsActivity activity, View row) {
		activity.addressContainer.removeView(row);
		activity.updateSaveButton();
	}

	public static void pickPhoneLabel(AddMemberContactsActivity activity, PhoneRowHolder holder) {
		// The holder is remembered before the picker opens, because request code 4 writes into
		// currentPhoneHolder.
		activity.currentPhoneHolder = holder;
		activity.openLabelPicker(0, PhoneRowHolder.getCommTagId(holder));
	}

	public static void pickAddressLabel(AddMemberContactsActivity activity, AddressRowHolder holder) {
		// Same as for phones; request code 4 writes the result into currentAddressHolder.
		activity.currentAddressHolder = holder;
		activity.openLabelPicker(1, AddressRowHolder.getAddressTagId(holder));
	}

	/** Opens the address screen on the row's address; its result 2 rewrites the row. */
	public static void editAddress(AddMemberContactsActivity activity, AddressRowHolder holder) {
		// updateAddressItem later finds the row by this exact holder reference.
		activity.currentAddressHolder = holder;
		Intent intent = new Intent(activity, SelectContactsAddressActivity.class);
		intent.putExtra("openType", 1);
		intent.putExtra("update", true);
		intent.putExtra("sendAddrId", AddressRowHolder.getAddressId(holder));
		intent.putExtra("sendAddress", AddressRowHolder.getCityName(holder));
		intent.putExtra("streetName", AddressRowHolder.getStreetName(holder));
		launchForResult(activity, intent, 5);
	}

	public static void updateSaveButton(AddMemberContactsActivity activity) {
		activity.updateSaveButton();
	}

	public static void enableSave(AddMemberContactsActivity activity) {
		// Enables saving without checking the form, unlike updateSaveButton.
		activity.setDoneEnabled(activity.getResources().getColor(R.color.green_d));
		activity.setRightButtonClickable(true);
	}

	public static BottomPopupWindow getAvatarPopup(AddMemberContactsActivity activity) {
		return activity.avatarPopup;
	}

	public static File getPhotoFile(AddMemberContactsActivity activity) {
		return activity.photoFile;
	}

	public static void deleteContact(AddMemberContactsActivity activity) {
		// contactId is set only in edit mode, which is also the only mode that shows the delete
		// button.
		activity.deleteContactRequest(activity.ownerId, activity.contactId);
	}

	/** Fills the form with the loaded contact (edit mode). */
	public static void showContact(AddMemberContactsActivity activity, MemberContact contact,
			List<ContactPhone> phones, List<ContactAddress> addresses, List<ContactGroup> groups) {
		// The lists are stored by reference; hasUnsavedChanges and collectEditData compare against
		// or read from them.
		activity.originalContact = contact;
		activity.originalPhones = phones;
		activity.originalAddresses = addresses;
		activity.originalLabels = groups;
		activity.renderContent();
	}
}
