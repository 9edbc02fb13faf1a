/*
 * Umeng update callback bound to the settings screen. silent is fixed at construction and decides
 * only whether toasts appear.
 */
package unnamed;

import android.view.View;

import com.renlarel.life.activity.setting.SettingActivity;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

/**
 * Result of an update check: the update row's subtitle and "new" icon show whether a newer
 * version exists. The silent check at start-up shows nothing else; a check the person asked for
 * also says when there is nothing newer or the network failed.
 */
public class UpdateListener implements UmengUpdateListener {
	private final SettingActivity activity;
	private final boolean silent;

	public UpdateListener(SettingActivity activity, boolean silent) {
		this.activity = activity;
		this.silent = silent;
	}

	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		// Yes and No both update the row; any other status leaves the subtitle and icon unchanged.
		if (updateStatus == UpdateStatus.Yes) {
			SettingActivity.getSubtitleView(activity).setText("发现新版本");
			SettingActivity.getIconView(activity).setVisibility(View.VISIBLE);
		} else if (updateStatus == UpdateStatus.No) {
			SettingActivity.getSubtitleView(activity).setText("已是最新版本");
			SettingActivity.getIconView(activity).setVisibility(View.GONE);
			if (!silent) {
				ToastUtils.showToast(activity, "已是最新版本");
			}
		} else if (!silent) {
			ToastUtils.showNetworkError(activity);
		}
	}
}
