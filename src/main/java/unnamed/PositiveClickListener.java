/*
 * Runs when the delete dialog is confirmed: the parcel at the saved position is removed from both
 * tables and from the in-memory list, then the query screen redraws.
 */
package unnamed;

import android.content.DialogInterface;

import com.renlarel.life.activity.query.QueryExpressActivity;

/**
 * Confirms deleting a parcel looked up before: its record and trace leave the database and the
 * list.
 */
public class PositiveClickListener implements DialogInterface.OnClickListener {

	final QueryExpressActivity activity;
	final int position;

	public PositiveClickListener(QueryExpressActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The item is read before the remove below, and position must still match the list as it
		// was when the dialog opened.
		ExpressPackage express = QueryExpressActivity.getRecentExpresses(activity).get(position);
		QueryExpressActivity.getWaybillDao(activity).deleteByBillExpress(express.getBillNo(), express.getExpressName(), String.valueOf(express.getMemberId()));
		new ExpressBillDao(activity).deleteByBillExpress(express.getBillNo(), express.getExpressName());
		QueryExpressActivity.getRecentExpresses(activity).remove(position);
		dialog.dismiss();
		// Message 0 on the screen's handler redraws the list.
		QueryExpressActivity.getHandler(activity).sendEmptyMessage(0);
	}
}
