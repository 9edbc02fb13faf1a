/*
 * Handles the site choice in the dialog by closing it and opening the branch picker for the net
 * and region already picked on the form.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renlarel.life.activity.BaseActivity;
import com.renlarel.life.activity.SelectCompByAddrListActivity;
import com.renlarel.life.activity.setting.AddImperialCourierActivity;

/**
 * 站 点: picks a site (compTypeNum 1) of the chosen net in the chosen region.
 */
public class SiteTypeClickListener implements View.OnClickListener {
	final AddImperialCourierActivity activity;
	final AlertButtonDialog dialog;

	public SiteTypeClickListener(AddImperialCourierActivity activity, AlertButtonDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	/** The COMP bundle that both branch pickers read: netId (int), addrId, compTypeNum. */
	static Bundle comp(AddImperialCourierActivity activity, String compTypeNum) {
		Bundle comp = new Bundle();
		// Net and region are read when the bundle is built, so both should be chosen first.
		comp.putInt("netId", AddImperialCourierActivity.getNetCode(activity));
		comp.putString("addrId", AddImperialCourierActivity.getAddrId(activity));
		comp.putString("compTypeNum", compTypeNum);
		return comp;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent(activity, SelectCompByAddrListActivity.class);
		intent.putExtra("COMP", comp(activity, "1"));
		// The picker's answer returns to the activity's result handling under
		// SelectCompByAddrListActivity.requestCode.
		BaseActivity.startActivityForResultWithAnim(activity, intent, SelectCompByAddrListActivity.requestCode);
	}
}
