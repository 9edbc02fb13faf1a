/*
 * Every broadcast it receives finishes the details screen; DeleteContactCallback sends
 * DELETE_DETAILS after the server confirms a deletion.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renlarel.life.activity.contacts.MemberContactDetailsActivity;

/** "delete.MemberContactDetailsActivity.now": the shown contact was deleted, so its details close. */
public class DeleteContactReceiver extends BroadcastReceiver {

	final MemberContactDetailsActivity activity;

	public DeleteContactReceiver(MemberContactDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
