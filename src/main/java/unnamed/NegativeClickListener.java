/*
 * Cancel of the parcel delete question.
 */
package unnamed;

import android.content.DialogInterface;

import com.renlarel.life.activity.query.QueryExpressActivity;

/**
 * Keeps the parcel: closes the delete question.
 */
public class NegativeClickListener implements DialogInterface.OnClickListener {

	/**
	 * Kept but not read; the click only closes the dialog.
	 */
	final QueryExpressActivity activity;

	public NegativeClickListener(QueryExpressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
