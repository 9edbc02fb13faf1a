/*
 * Shows the signed-in member's profile. Each onResume sends a new profile request and draws the
 * avatar from the "imgUrl" extra. Profile values reach the private fields through the static
 * setters, and the static view getters let outside code set the four text views. The header text
 * opens the edit screen with the values last stored.
 */
package com.renlarel.life.activity.contacts;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlarel.life.R;
import com.renlarel.life.activity.BaseActivity;

import unnamed.ExpressApi;
import unnamed.PersonalDataCallback;
import unnamed.PictureLoader;
import unnamed.UserUtils;

public class PersonalDataActivity extends BaseActivity {
	/**
	 * The string fields start as "", so the edit screen gets empty strings rather than null if it
	 * opens before any profile data is set; photoUrl has no default and can be null.
	 */
	private String name = "";
	private String mobile = "";
	private String addressId = "";
	private String addressCity = "";
	private String streetName = "";
	private String photoUrl;
	private ImageView avatarView;
	private TextView nameView;
	private TextView mobileView;
	private TextView addressCityView;
	private TextView streetView;
	private PictureLoader imageLoader;
	private String token;
	/**
	 * The avatar is drawn from this intent value, not from photoUrl.
	 */
	private String imgUrl;

	public void loadPersonalData(String token) {
		ExpressApi.getMemberMessage(new PersonalDataCallback(this, this, false), token);
	}

	@Override
	protected void initData() {
		setTitle("个人信息");
		setHeaderTextVisibility(View.VISIBLE);
		setHeaderRightText("编辑");
		setHeaderRightVisibility(View.VISIBLE);
		imageLoader = PictureLoader.getInstance(context, "pic");
		token = UserUtils.getToken(PersonalDataActivity.this);
		Intent intent = getIntent();
		imgUrl = intent.getStringExtra("imgUrl");
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_personal);
		avatarView = (ImageView) findViewById(R.id.avatar);
		nameView = (TextView) findViewById(R.id.name);
		mobileView = (TextView) findViewById(R.id.mobile);
		addressCityView = (TextView) findViewById(R.id.address_city);
		streetView = (TextView) findViewById(R.id.street_name);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.header_back:
			finish();
			break;
		case R.id.header_text:
			// Passes the values last stored by the setters, not the text currently in the views.
			Intent intent = new Intent(PersonalDataActivity.this, EditPersonalDataActivity.class);
			intent.putExtra("photoUrl", photoUrl);
			intent.putExtra("name", name);
			intent.putExtra("mobile", mobile);
			intent.putExtra("addressId", addressId);
			intent.putExtra("addressCity", addressCity);
			intent.putExtra("streetName", streetName);
			startActivity(intent);
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume refreshes the screen after the edit screen closes, since that
		// screen is started without asking for a result.
		loadPersonalData(token);
		imageLoader.display(avatarView, imgUrl, R.drawable.default_member_head);
	}

	/**
	 * Static accessors for PersonalDataCallback, which fills the screen from getMemberMsg.
	 */
	public static void setName(PersonalDataActivity activity, String name) {
		activity.name = name;
	}

	public static void setMobile(PersonalDataActivity activity, String mobile) {
		activity.mobile = mobile;
	}

	public static void setAddressId(PersonalDataActivity activity, String addressId) {
		activity.addressId = addressId;
	}

	public static void setAddressCity(PersonalDataActivity activity, String addressCity) {
		activity.addressCity = addressCity;
	}

	public static void setStreetName(PersonalDataActivity activity, String streetName) {
		activity.streetName = streetName;
	}

	public static void setPhotoUrl(PersonalDataActivity activity, String photoUrl) {
		activity.photoUrl = photoUrl;
	}

	public static TextView getNameView(PersonalDataActivity activity) {
		return activity.nameView;
	}

	public static TextView getMobileView(PersonalDataActivity activity) {
		return activity.mobileView;
	}

	public static TextView getAddressCityView(PersonalDataActivity activity) {
		return activity.addressCityView;
	}

	public static TextView getStreetView(PersonalDataActivity activity) {
		return activity.streetView;
	}
}
