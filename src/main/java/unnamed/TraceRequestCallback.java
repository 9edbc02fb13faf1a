/*
 * Response handler for the refresh request. On success it calls the activity's queryExpress with
 * the company code, bill number and express name that the activity holds.
 */
package unnamed;

import android.content.Context;

import com.renlarel.life.activity.query.ExpressDynamicDetailActivity;

import org.json.JSONObject;

/**
 * The reply to a refresh (addParLogisticSearch): once the server keeps the parcel's trace, the
 * trace is fetched again.
 */
public class TraceRequestCallback extends BaseHttpHandler {

	final ExpressDynamicDetailActivity activity;

	public TraceRequestCallback(ExpressDynamicDetailActivity activity, Context context, boolean showProgress) {
		super(context, showProgress);
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		try {
			JSONObject json = new JSONObject(response);
			if (json.optBoolean("success")) {
				ToastUtils.showToast(context, "刷新成功");
				activity.queryExpress(ExpressDynamicDetailActivity.getKuaiCode(activity),
						ExpressDynamicDetailActivity.getBillNo(activity),
						ExpressDynamicDetailActivity.getExpressName(activity));
			} else {
				// A refused reply shows the server's message and does not query again.
				ToastUtils.showToast(context, json.optString("message"));
			}
		} catch (Exception e) {
			// A body that is not JSON is reported as a network error.
			ToastUtils.showNetworkError(context);
		}
	}
}
