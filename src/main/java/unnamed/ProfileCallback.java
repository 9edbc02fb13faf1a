/*
 * Handles the profile reply: after checking the member, it fills the name label and loads the
 * avatar, storing the avatar's address on the activity.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.renlarel.life.R;
import com.renlarel.life.activity.setting.SettingActivity;

/**
 * Reply of the member's profile for Settings: shows the name and the avatar, and keeps the avatar's
 * address for the personal data screen.
 */
public class ProfileCallback extends AccountHandler {
	private final SettingActivity activity;
	private final String memberId;

	public ProfileCallback(SettingActivity activity, Context context, boolean showProgress, String memberId) {
		super(context, showProgress, "");
		this.activity = activity;
		this.memberId = memberId;
	}

	@Override
	protected void onReply(SafeJsonObject json) throws org.json.JSONException {
		// The data text is parsed before the member check, so a malformed reply fails even when it
		// would have been dropped.
		SafeJsonObject data = new SafeJsonObject(json.getString("data"));
		// A reply for a member who is no longer the logged-in one is dropped.
		if (!memberId.equals(SettingActivity.getUserInfo(activity).getToken())) {
			return;
		}
		String name = data.getString("name");
		SettingActivity.getNameView(activity).setVisibility(View.VISIBLE);
		// An empty name shows the placeholder 未填写 rather than a blank label.
		SettingActivity.getNameView(activity).setText(name.length() > 0 ? name : "未填写");
		String photoUrl = data.getString("photoUrl");
		SettingActivity.setImgUrl(activity, photoUrl);
		// ic_launcher is the placeholder drawable handed to the image cache.
		SettingActivity.getImageCache(activity).display(SettingActivity.getAvatarView(activity), photoUrl, R.drawable.ic_launcher);
	}

	@Override
	protected void onRefused(String message) {
	}
}
