/*
 * Reuses BroadcastRestartHandler's reply handling with delete texts: a success reply broadcasts
 * the list update and finishes the details screen, and a refusal shows the server's message or
 * 删除失败.
 */
package unnamed;

import android.content.Context;

import com.renlarel.life.activity.send.CourierBroadcastDetailsActivity;

/**
 * The reply to deleting the shown broadcast: on success the order list reloads and the screen
 * closes.
 */
public class BroadcastDeleteHandler extends BroadcastRestartHandler {

	public BroadcastDeleteHandler(CourierBroadcastDetailsActivity activity, Context context, boolean showProgress) {
		super(activity, context, showProgress, "删除成功", "删除失败");
	}
}
