/*
 * Handles the division choice in the type dialog: it closes the dialog, then opens
 * SelectDivisionByAddrListActivity for a result, using the request code that screen defines.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renlarel.life.activity.BaseActivity;
import com.renlarel.life.activity.SelectDivisionByAddrListActivity;
import com.renlarel.life.activity.setting.AddImperialCourierActivity;

/**
 * 营业分部: picks a division (compTypeNum 2) of the chosen net in the chosen region.
 */
public class DivisionTypeClickListener implements View.OnClickListener {
	final AddImperialCourierActivity activity;
	final AlertButtonDialog dialog;

	public DivisionTypeClickListener(AddImperialCourierActivity activity, AlertButtonDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent(activity, SelectDivisionByAddrListActivity.class);
		// The COMP extra is built by SiteTypeClickListener.comp from this activity with type "2".
		intent.putExtra("COMP", SiteTypeClickListener.comp(activity, "2"));
		BaseActivity.startActivityForResultWithAnim(activity, intent, SelectDivisionByAddrListActivity.requestCode);
	}
}
