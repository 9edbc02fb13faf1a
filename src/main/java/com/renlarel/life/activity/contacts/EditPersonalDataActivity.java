/*
 * Edits the user's own profile: name, avatar and address, with the mobile shown only as a hint.
 * Intent extras seed the fields, and the name watcher is attached after they are set. Results
 * arrive in onActivityResult. Requests 1 and 2 start a square crop, the crop result (request 3)
 * sets the avatar bitmap, and request 5 returns an address. Crop and address results set
 * isModified, which together with a changed name makes the back action ask before leaving. Saving
 * sends all values and the bitmap through ExpressApi.updateUser.
 */
package com.renlarel.life.activity.contacts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlarel.life.R;
import com.renlarel.life.activity.BaseActivity;
import com.renlarel.life.widget.ClearEditText;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.AppUtils;
import unnamed.BitmapUtils;
import unnamed.BottomPopupWindow;
import unnamed.ConfirmDialog;
import unnamed.ExpressApi;
import unnamed.PictureLoader;
import unnamed.PersonalNameWatcher;
import unnamed.PopupClickListener;
import unnamed.SaveConfirmListener;
import unnamed.UploadCallback;
import unnamed.UserUtils;
import unnamed.ToastUtils;

public class EditPersonalDataActivity extends BaseActivity {

	private ClearEditText nameEdit;
	private TextView mobileText;
	private TextView addressText;
	private TextView streetText;
	private ImageView avatarView;
	private LinearLayout addressLayout;
	private String token;
	private String photoUrl;
	/**
	 * These "" defaults are overwritten in loadIntentData, where absent extras other than name
	 * become null.
	 */
	private String personName = "";
	private String mobile = "";
	private String addressId = "";
	private String addressCity = "";
	private String streetName = "";
	/**
	 * Set by a crop or address result and never reset; read only by handleBack.
	 */
	private boolean isModified = false;
	private BottomPopupWindow photoPopup;
	/**
	 * Created during field initialization with this activity, before initView runs.
	 */
	private View.OnClickListener popupListener = new PopupClickListener(this);
	/**
	 * Stays null until a crop result carries a bitmap; it is the unrounded image that submitData
	 * uploads.
	 */
	private Bitmap photoBitmap;
	private File photoFile;

	private ConfirmDialog dialog;
	private PictureLoader picHelper;

	public static String getAddressId(EditPersonalDataActivity activity) {
		return activity.addressId;
	}

	public static void applyRightTextColor(EditPersonalDataActivity activity,
			int color) {
		activity.setRightTextColor(color);
	}

	public static void applyRightEnabled(EditPersonalDataActivity activity,
			boolean enabled) {
		activity.setRightEnabled(enabled);
	}

	public static ConfirmDialog getDialog(EditPersonalDataActivity activity) {
		return activity.dialog;
	}

	public static void updateRightTextColor(EditPersonalDataActivity activity,
			int color) {
		activity.setRightTextColor(color);
	}

	public static void updateRightEnabled(EditPersonalDataActivity activity,
			boolean enabled) {
		activity.setRightEnabled(enabled);
	}

	public static Context getContext(EditPersonalDataActivity activity) {
		return activity.context;
	}

	public static String getPhotoUrl(EditPersonalDataActivity activity) {
		return activity.photoUrl;
	}

	public static PictureLoader getPicHelper(EditPersonalDataActivity activity) {
		return activity.picHelper;
	}

	public static ImageView getAvatarView(EditPersonalDataActivity activity) {
		return activity.avatarView;
	}

	public static File getPhotoFile(EditPersonalDataActivity activity) {
		return activity.photoFile;
	}

	public static BottomPopupWindow getPhotoPopup(
			EditPersonalDataActivity activity) {
		return activity.photoPopup;
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_contacts_upload_personal_data);
		avatarView = (ImageView) findViewById(R.id.contacts_owner_avatar);
		nameEdit = (ClearEditText) findViewById(R.id.contacts_owner_name);
		mobileText = (TextView) findViewById(R.id.contacts_owner_mobile);
		addressLayout = (LinearLayout) findViewById(R.id.owner_address_content);
		addressText = (TextView) findViewById(R.id.owner_address);
		streetText = (TextView) findViewById(R.id.owner_street);

		avatarView.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		setTitle("个人信息");
		setRightVisibility(View.VISIBLE);
		setRightText("保存");
		setRightTextVisibility(View.VISIBLE);
		setRightTextColor(getResources().getColor(R.color.save_text_color_gray));
		setRightEnabled(false);

		// The file name is made once per launch, so every photo taken during this screen's life
		// targets the same path.
		photoFile = new File(Environment.getExternalStorageDirectory(),
				createPhotoFileName());
		picHelper = PictureLoader.getInstance(context, "pic");
		token = UserUtils.getToken(this);
		loadIntentData();
		nameEdit.addTextChangedListener(new PersonalNameWatcher(this));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back_text:
			handleBack();
			break;
		case R.id.save_text:
			submitData();
			break;
		// This id is not registered as a click target in this class; it shows a network error
		// toast.
		case R.id.btnNetSett:
			ToastUtils.showNetworkError(context);
			break;
		case R.id.contacts_owner_avatar:
			AppUtils.hideSoftInput(this);
			photoPopup = new BottomPopupWindow(this, popupListener);
			photoPopup.showAtLocation(
					(View) findViewById(R.id.contacts_owner_avatar),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.owner_address_content:
			// Passes the current address values along; the picker's answer returns under request
			// code 5.
			Intent i = new Intent(this, SelectContactsAddressActivity.class);
			i.putExtra("openType", 1);
			i.putExtra("sendAddrId", addressId);
			i.putExtra("sendAddress", addressCity);
			i.putExtra("streetName", streetName);
			startActivityForResultAnim(this, i, 5);
			break;
		default:
			break;
		}
	}

	/**
	 * The pattern gives IMG_, the date and the time to the second, then .jpg; two calls within the
	 * same second produce the same name.
	 */
	@SuppressLint("SimpleDateFormat")
	private String createPhotoFileName() {
		long curTime = System.currentTimeMillis();
		Date curDate = new Date(curTime);
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(curDate) + ".jpg";
	}

	private void loadIntentData() {
		photoUrl = getIntent().getStringExtra("photoUrl");
		// Calling toString on the extra needs the "name" extra to be present; the other extras may
		// be null.
		personName = getIntent().getStringExtra("name").toString().trim();
		mobile = getIntent().getStringExtra("mobile");
		addressId = getIntent().getStringExtra("addressId");
		addressCity = getIntent().getStringExtra("addressCity");
		streetName = getIntent().getStringExtra("streetName");

		Log.i("@@@", "photoUrl = " + photoUrl);
		Log.i("@@@", "name = " + personName);
		Log.i("@@@", "mobile = " + mobile);
		Log.i("@@@", "addressId = " + addressId);
		Log.i("@@@", "addressCity = " + addressCity);
		Log.i("@@@", "streetName = " + streetName);

		nameEdit.setText(personName);
		if (!TextUtils.isEmpty(personName))
			nameEdit.setSelection(personName.length());
		picHelper.displayImage(avatarView, photoUrl,
				R.drawable.ic_defaultheader_vehicleod);
		// The mobile is set as a hint, not text, so it cannot be edited or read back from the
		// view.
		mobileText.setHint(mobile);
		addressText.setText(addressCity);
		streetText.setText(streetName);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// File.length is 0 for a missing or empty file, so cropping runs only when the camera
			// returned a picture that was written to photoFile.
			if (resultCode == RESULT_OK && photoFile.length() > 0)
				cropImage(Uri.fromFile(photoFile), 120);
			break;
		case 2:
			// Result code is not checked for requests 2, 3 and 5; non-null data is enough.
			if (null != data)
				cropImage(data.getData(), 120);
			break;
		case 3:
			if (null != data) {
				handleCropResult(data);
				// isModified is set even when the crop data carried no extras and the avatar was
				// not changed.
				isModified = true;
				updateSaveButton();
			}
			break;
		case 5:
			if (null != data) {
				// The picker returns the values under the keys id, address and streetName.
				addressId = data.getStringExtra("id");
				addressCity = data.getStringExtra("address");
				streetName = data.getStringExtra("streetName");
				addressText.setText(addressCity);
				streetText.setText(streetName);
				isModified = true;
				updateSaveButton();
			}
			break;
		default:
			break;
		}
	}

	/** 裁剪一个方形图片 **/
	private void cropImage(Uri uri, int outputSize) {
		// The crop result returns with request code 3; return-data asks for the bitmap itself in
		// the "data" extra, which handleCropResult reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1); // 设置了裁剪框的宽高比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", outputSize); // 裁剪后图片的大小
		intent.putExtra("outputY", outputSize);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	private void handleCropResult(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			// The field keeps the square bitmap; only the displayed copy is rounded.
			photoBitmap = extras.getParcelable("data");
			avatarView.setImageBitmap(BitmapUtils.toRoundBitmap(photoBitmap));
		}
	}

	private void updateSaveButton() {
		// Saving needs both a non-empty name and an address id.
		if (TextUtils.isEmpty(nameEdit.getText()) || TextUtils.isEmpty(addressId)) {
			setRightTextColor(getResources().getColor(R.color.save_text_color_gray));
			setRightEnabled(false);
		} else {
			setRightTextColor(getResources().getColor(
					R.color.save_text_saveable_color));
			setRightEnabled(true);
		}
	}

	private void submitData() {
		// The mobile sent is the value from the intent, since the screen never edits it.
		uploadPersonalData(token, mobile, nameEdit.getText().toString(),
				addressCity, streetName, addressId,
				BitmapUtils.toInputStream(photoBitmap));
	}

	private void uploadPersonalData(String token, String mobile, String name,
			String address, String streetName, String addressId,
			ByteArrayInputStream inputStream) {
		ExpressApi.updateUser(new UploadCallback(this, this, false), token,
				mobile, name, address, streetName, addressId, inputStream);
	}

	private void handleBack() {
		// When the profile had the placeholder name 未填写 and the field is empty, the screen closes
		// without asking, even if the avatar or address changed.
		if (personName.equals("未填写")
				&& TextUtils.isEmpty(nameEdit.getText().toString())) {
			finish();
			return;
		}
		if (isModified || !nameEdit.getText().toString().equals(personName)) {
			dialog = new ConfirmDialog(this);
			dialog.setOnConfirmListener(new SaveConfirmListener(this));
			dialog.show();
		} else {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the back key routes it through handleBack.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
