/*
 * Handles the parcel-list reply for the query screen. The static parser turns the JSON into
 * tracking entries tagged with a member id, and onResponse swaps them into the screen's subscribed
 * list and signals its handler. A refused or unreadable reply leaves the list as it was.
 */
package unnamed;

import android.content.Context;

import com.renlarel.life.activity.query.QueryExpressActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the query screen's second group (收件包裹) with the parcels whose tracking the member
 * keeps on the server (findParLogList), then redraws the list.
 */
public class ParcelLogCallback extends BaseHttpHandler {

	/** The member id under which the tracking detail keeps these parcels. */
	static final int SUBSCRIBED = 2;

	final QueryExpressActivity activity;

	public ParcelLogCallback(QueryExpressActivity activity, Context context, boolean showProgress) {
		super(context, showProgress);
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		List<ExpressTracking> parcels = parcels(context, response, SUBSCRIBED);
		if (parcels != null) {
			List<ExpressPackage> list = QueryExpressActivity.getSubscribedExpresses(activity);
			// The screen's own list object is emptied and refilled rather than replaced, so
			// anything holding that list sees the new parcels.
			list.clear();
			list.addAll(parcels);
			// Message 0 asks the screen's handler to redraw only after the data is in place.
			QueryExpressActivity.getHandler(activity).sendEmptyMessage(0);
		}
	}

	/**
	 * Reads a reply {success, data: "[{netId, netName, kuaiCode, expWaybillNum, isCheck,
	 * lastAction, lastTime}]"} into parcels of the given member id; a refusal shows its message
	 * and gives null.
	 */
	static List<ExpressTracking> parcels(Context context, String response, int memberId) {
		try {
			JSONObject json = new JSONObject(response);
			if (!json.optBoolean("success")) {
				ToastUtils.showToast(context, json.optString("message"));
				return null;
			}
			// A reply without data gives "[]", so the parcel group becomes empty.
			JSONArray items = new JSONArray(json.optString("data", "[]"));
			List<ExpressTracking> parcels = new ArrayList<ExpressTracking>();
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.getJSONObject(i);
				ExpressTracking parcel = new ExpressTracking();
				parcel.setNetId(item.optInt("netId"));
				parcel.setBillNo(item.optString("expWaybillNum"));
				parcel.setExpressName(item.optString("netName"));
				parcel.setNetNum(item.optString("kuaiCode"));
				// -1 marks a missing isCheck, keeping it apart from a real 0; a missing netId
				// becomes 0.
				parcel.setIsCheck(item.optInt("isCheck", -1));
				parcel.setLastAction(item.optString("lastAction"));
				parcel.setLastDate(DateUtils.parseDateTime(item.optString("lastTime")));
				parcel.setMemberId(memberId);
				parcels.add(parcel);
			}
			return parcels;
		} catch (Exception e) {
			Logger.logInfoWithCaller("parcel list: " + e);
			return null;
		}
	}
}
