/*
 * Builds the settings screen and keeps it in step with the stored login state. onResume reloads
 * the saved UserInfo and shows or hides the password row, name and logout button to match. onClick
 * routes each row to its own action, such as another screen, feedback, the store page, an update
 * check or the logout popup. Callbacks and listeners in package unnamed reach the private fields
 * and methods through the static accessors at the end. The handler, DAOs and image cache are made
 * in initData, and the view fields are bound in initView.
 */
package com.renlarel.life.activity.setting;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.dtr.zbar.build.R;
import com.renlarel.life.activity.BaseActivity;
import com.renlarel.life.activity.contacts.PersonalDataActivity;
import com.renlarel.life.widget.SlipButton;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

import unnamed.LogoutConfirmListener;
import unnamed.ContactDao;
import unnamed.ExitPopup;
import unnamed.ExpressApi;
import unnamed.AppStorage;
import unnamed.UserInfo;
import unnamed.ToastUtils;
import unnamed.IdGenerator;
import unnamed.AppBindHelper;
import unnamed.ImageLoader;
import unnamed.ToggleListener;
import unnamed.WaybillDao;
import unnamed.SettingHandler;
import unnamed.UpdateListener;
import unnamed.LogoutCallback;
import unnamed.ProfileCallback;

public class SettingActivity extends BaseActivity implements ToggleListener {
	/**
	 * Drawn once from IdGenerator when the class loads, so every instance shares the same value.
	 */
	public static final int requestCode = IdGenerator.nextSequence();
	/**
	 * Built when the instance is made and given to each ExitPopup that the logout button opens.
	 */
	private View.OnClickListener clickListener = new LogoutConfirmListener(this);
	
	/**
	 * Starts false and is only updated in loadUserInfo when a stored UserInfo exists; onClick
	 * reads it to choose between the profile screen and the login screen.
	 */
	private boolean loggedIn = false;
	private LinearLayout layoutCouriers;
	private LinearLayout layoutInfo;
	private LinearLayout layoutAddress;
	private LinearLayout layoutNotice;
	private RelativeLayout layoutProfile;
	private LinearLayout layoutFeedback;
	private LinearLayout layoutRate;
	private LinearLayout layoutUpdate;
	private LinearLayout layoutAbout;
	private LinearLayout layoutPassword;
	private Button backButton;
	private ImageView avatarView;
	private TextView nameView;
	private TextView phoneView;
	private SlipButton pushSwitch;
	private ExitPopup logoutDialog;
	private TextView subtitleView;
	private ImageView iconView;
	private Button logoutButton;
	
	private String imgUrl;
	private UserInfo userInfo;
	private ContactDao contactDao;
	private WaybillDao waybillDao;
	private ImageLoader imageCache;
	private Handler handler;

	/**
	 * Sends the logout request for this memberId. The reply goes to LogoutCallback.
	 */
	private void requestLogout(String memberId) {
		ExpressApi.logout(
				new LogoutCallback(this, this, false), memberId);
	}

	/**
	 * With silent true the SDK's automatic update popup is turned off and UpdateListener gets the
	 * flag. initView calls it that way at startup, and the update row passes false so that a found
	 * update pops up.
	 */
	private void checkUpdate(final boolean silent) {
		UmengUpdateAgent.setUpdateAutoPopup(!silent);
		UmengUpdateAgent.setUpdateListener(new UpdateListener(this, silent));
		UmengUpdateAgent.update(this);
	}

	/**
	 * Runs on every onResume, so coming back from the login or logout flow refreshes the header. A
	 * missing UserInfo and a stored one that is not logged in both end in the same "未登录" layout.
	 */
	private void loadUserInfo() {
		userInfo = (UserInfo) AppStorage.getInstance(this).get("userInfo");
		if (userInfo == null) {
			layoutPassword.setVisibility(View.GONE);
			nameView.setVisibility(View.GONE);
			phoneView.setText("未登录");
			logoutButton.setVisibility(View.GONE);
		} else {
			this.loggedIn = userInfo.isLoggedIn();
			if (loggedIn) {
				layoutPassword.setVisibility(View.VISIBLE);
				phoneView.setText(userInfo.getUserId());
				logoutButton.setVisibility(View.VISIBLE);
				// The message goes to the SettingHandler made in initData, so initData must have
				// run before the first onResume.
				handler.sendEmptyMessage(2);
			} else {
				layoutPassword.setVisibility(View.GONE);
				nameView.setVisibility(View.GONE);
				phoneView.setText("未登录");
				logoutButton.setVisibility(View.GONE);
				
				avatarView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
			}
		}
	}

	private void openAboutPage() {
		startActivity(new Intent(this, AboutActivity.class));
		overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
	}

	private void rateApp() {
		Uri uri = Uri.parse("market://details?id=" + getPackageName());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
	}

	@Override
	protected void initData() {
		setTitle("更多");
		contactDao = new ContactDao(this);
		waybillDao = new WaybillDao(this);
		imageCache = ImageLoader.getInstance(context, "pic");
		// Every field set here is used later by loadUserInfo or the static accessors.
		handler = new SettingHandler(this);
	}

	/**
	 * memberId goes to the request and to ProfileCallback, so the reply can be matched to it.
	 */
	public void fetchData(String memberId) {
		ExpressApi.getMemberMessage(new ProfileCallback(this, this, false, memberId), memberId);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_setting);
		backButton = (Button) findViewById(R.id.title_back);
		backButton.setOnClickListener(this);
		
		avatarView = (ImageView) findViewById(R.id.iv_usercode_erweima);
		layoutProfile = (RelativeLayout) findViewById(R.id.rl_usercode);
		layoutCouriers = (LinearLayout) findViewById(R.id.rl_imperial_couriers);
		layoutInfo = (LinearLayout) findViewById(R.id.rl_station_new_message);
		layoutAddress = (LinearLayout) findViewById(R.id.rl_address_book);
		layoutNotice = (LinearLayout) findViewById(R.id.rl_notice);
		layoutFeedback = (LinearLayout) findViewById(R.id.rl_feedback);
		layoutRate = (LinearLayout) findViewById(R.id.rl_rate);
		layoutUpdate = (LinearLayout) findViewById(R.id.rl_update);
		layoutAbout = (LinearLayout) findViewById(R.id.rl_about);
		layoutPassword = (LinearLayout) findViewById(R.id.rl_change_password);
		pushSwitch = (SlipButton) findViewById(R.id.switch_notice);
		nameView = (TextView) findViewById(R.id.textview_password);
		phoneView = (TextView) findViewById(R.id.textview_phone);
		subtitleView = (TextView) findViewById(R.id.tv_update_subtitle);

		iconView = (ImageView) findViewById(R.id.iv_usercode_erweimainfo);

		logoutButton = (Button) findViewById(R.id.button_logout);
		
		// Set before the toggle listener is attached, so this initial state cannot reach onToggled
		// through that listener.
		pushSwitch.setChecked(true);
		layoutCouriers.setOnClickListener(this);
		layoutInfo.setOnClickListener(this);
		layoutAddress.setOnClickListener(this);
		layoutNotice.setOnClickListener(this);
		layoutFeedback.setOnClickListener(this);
		layoutRate.setOnClickListener(this);
		layoutUpdate.setOnClickListener(this);
		layoutAbout.setOnClickListener(this);
		layoutPassword.setOnClickListener(this);
		pushSwitch.setOnToggleListener(this);
		layoutProfile.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		// Silent check, with no automatic popup, each time the screen is built.
		checkUpdate(true);
	}

	@Override
	public void onToggled(boolean on) {
		// Each branch first asks AppBindHelper for the binding state. Push work is only started
		// when not yet bound and only stopped when bound, so toggling to the state it is already
		// in changes nothing in PushManager.
		if (on) {
			ToastUtils.showToast(this, "开");
			if (!AppBindHelper.isBound(context.getApplicationContext())) {
				// The key passed is the value AppBindHelper.getMetaData returns for the name
				// "api_key".
				PushManager.startWork(getApplicationContext(), 0, AppBindHelper.getMetaData(this, "api_key"));
			}
		} else {
			ToastUtils.showToast(this, "关");
			if (AppBindHelper.isBound(getApplicationContext())) {
				PushManager.stopWork(context);
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Views are matched by reference to the fields bound in initView, so a view not held in a
		// field never matches.
		if (view == backButton) {
			finish();
		} else if (view == layoutCouriers) {
			final Intent intent = new Intent(this, ImperialCouriersListActivity.class);
			openActivity(this, intent);
		} else if (view == layoutAddress) {
		} else if (view == layoutPassword) {
			final Intent intent = new Intent(SettingActivity.this, ChangePasswordActivity.class);
			openActivity(this, intent);
		} else if (view == layoutNotice) {
		} else if (view == layoutFeedback) {
			FeedbackAgent agent = new FeedbackAgent(SettingActivity.this);
			agent.startFeedbackActivity();
		} else if (view == layoutRate) {
			rateApp();
		} else if (view == layoutUpdate) {
			checkUpdate(false);
		} else if (view == layoutAbout) {
			openAboutPage();
		} else if (view == layoutProfile) {
			// imgUrl is whatever setImgUrl last stored and may still be null if no reply has set
			// it yet.
			if (loggedIn) {
				final Intent intent = new Intent(context, PersonalDataActivity.class);
				intent.putExtra("imgUrl", imgUrl);
				openActivity(this, intent);
			} else {
				startActivity(new Intent(this, UserLoginActivity.class));
				overridePendingTransition(R.anim.push_bottom_in, 0);
			}
		} else if (view == logoutButton) {
			// 显示我们自定义的布局
			logoutDialog = new ExitPopup(this, clickListener);
			logoutDialog.setTitle("确认退出");
			// Anchored to the root layout and placed at the bottom centre with no offset.
			logoutDialog.showAtLocation((View) findViewById(R.id.activity_setting), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		loadUserInfo();
	}

	// Reached by the screen's listeners and reply handlers in package unnamed.

	public static ExitPopup getLogoutDialog(SettingActivity activity) {
		return activity.logoutDialog;
	}

	/**
	 * Lets outside code start the logout request for a given memberId.
	 */
	public static void callRequestLogout(SettingActivity activity, String memberId) {
		activity.requestLogout(memberId);
	}

	public static UserInfo getUserInfo(SettingActivity activity) {
		return activity.userInfo;
	}

	public static void callLoadUserInfo(SettingActivity activity) {
		activity.loadUserInfo();
	}

	public static TextView getNameView(SettingActivity activity) {
		return activity.nameView;
	}

	public static ImageView getAvatarView(SettingActivity activity) {
		return activity.avatarView;
	}

	/**
	 * Returns the cache opened under "pic" in initData.
	 */
	public static ImageLoader getImageCache(SettingActivity activity) {
		return activity.imageCache;
	}

	public static void setImgUrl(SettingActivity activity, String imgUrl) {
		activity.imgUrl = imgUrl;
	}

	public static TextView getSubtitleView(SettingActivity activity) {
		return activity.subtitleView;
	}

	public static ImageView getIconView(SettingActivity activity) {
		return activity.iconView;
	}

	public static WaybillDao getWaybillDao(SettingActivity activity) {
		return activity.waybillDao;
	}
}
