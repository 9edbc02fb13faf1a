/*
 * Handles the reply to a tracking query. It parses the body into an ExpressTracking using the
 * company name and hands the result to the detail activity. For parcels sent through the app it
 * also starts a courier lookup. A failed request only hides the loading layer.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.renlarel.life.activity.query.ExpressDynamicDetailActivity;

import org.json.JSONException;

/**
 * The tracking service's reply: kept as the parcel's record (an empty one when the service knows
 * no such parcel), and as the trace sent with a refresh. For a parcel sent through the app, the
 * courier who took it is looked up as well.
 */
public class TraceCallback extends BaseHttpHandler {

	final ExpressDynamicDetailActivity activity;
	final String compName;

	public TraceCallback(ExpressDynamicDetailActivity activity, Context context, boolean showProgress, String compName) {
		super(context, showProgress);
		this.activity = activity;
		this.compName = compName;
	}

	@Override
	public void onResponse(String response) {
		// The record stays null if parsing throws, and saveRecord is then called with null.
		ExpressTracking record = null;
		try {
			record = new ExpressTracking().parseTracking(response, compName);
		} catch (JSONException e) {
			Logger.logInfoWithCaller(e.getMessage());
		}
		// The raw body is kept as the query data only when it parsed.
		if (record != null) {
			ExpressDynamicDetailActivity.setQueryNo(activity, response);
		}
		ExpressDynamicDetailActivity.saveRecord(activity, record);
		if (ExpressDynamicDetailActivity.isOkdi(activity)) {
			// The user id comes from the stored userInfo object; with no stored user, null is
			// sent.
			UserInfo user = (UserInfo) AppStorage.getInstance(context).getObject("userInfo");
			// The numeric net id is turned into a string for the request.
			ExpressDynamicDetailActivity.queryTraceByPhone(activity,
					String.valueOf(ExpressDynamicDetailActivity.getNetId(activity)),
					ExpressDynamicDetailActivity.getBillNo(activity), user == null ? null : user.getUserId());
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		ExpressDynamicDetailActivity.getLoadingLayout(activity).setVisibility(View.GONE);
	}
}
