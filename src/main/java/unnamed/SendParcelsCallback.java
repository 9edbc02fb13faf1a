/*
 * Replaces the contents of the activity's sent-parcel list with the parsed reply, then asks the
 * screen's handler to redraw.
 */
package unnamed;

import android.content.Context;

import com.renlarel.life.activity.query.QueryExpressActivity;

import java.util.List;

/**
 * Fills the query screen's third group (发件包裹) with the parcels the member sent through the
 * app (queryPersonalSendParcelList), then redraws the list.
 */
public class SendParcelsCallback extends BaseHttpHandler {

	/** The member id under which the tracking detail keeps these parcels. */
	static final int SENT = 3;

	final QueryExpressActivity activity;

	public SendParcelsCallback(QueryExpressActivity activity, Context context, boolean showProgress) {
		super(context, showProgress);
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		// ParcelLogCallback.parcels parses the reply; a null result leaves the current list and
		// screen as they were.
		List<ExpressTracking> parcels = ParcelLogCallback.parcels(context, response, SENT);
		if (parcels != null) {
			List<ExpressPackage> list = QueryExpressActivity.getOkdiExpresses(activity);
			// The list is cleared and refilled in place, since the activity keeps this same list
			// object.
			list.clear();
			list.addAll(parcels);
			QueryExpressActivity.getHandler(activity).sendEmptyMessage(0);
		}
	}
}
