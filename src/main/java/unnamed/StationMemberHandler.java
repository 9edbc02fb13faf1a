/*
 * Handler for the station courier list reply. Every courier object in data becomes a ShopInfo that
 * is appended to the activity's shared courier list. A fresh adapter is then built over that list,
 * and the empty notice is switched by the list's size.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.renlarel.life.activity.StationCouriersListActivity;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Reply to the station's couriers (getStationMember): each becomes a row of the station, with the
 * station's company, net and express name; with none, the empty notice shows instead.
 */
public class StationMemberHandler extends BaseHttpHandler {
	final StationCouriersListActivity activity;

	public StationMemberHandler(StationCouriersListActivity activity, Context context, boolean showProgress) {
		super(context, showProgress);
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onSuccess(String content) {
		super.onSuccess(content);
		if (TextUtils.isEmpty(content)) {
			return;
		}
		try {
			SafeJsonObject json = new SafeJsonObject(content);
			if (json.getBoolean("success")) {
				String data = json.getString("data");
				// An empty data string is treated as an empty array, so no rows are added and the
				// empty notice shows.
				JSONArray members = new JSONArray(TextUtils.isEmpty(data) ? "[]" : data);
				for (int i = 0; i < members.length(); i++) {
					// optString turns each element back into text, and SafeJsonObject parses that
					// text again.
					SafeJsonObject member = new SafeJsonObject(members.optString(i));
					ShopInfo info = new ShopInfo();
					info.setMemberId(member.getLong("memberId"));
					info.setMemberName(member.getString("memberName"));
					info.setMemberPhone(member.getString("memberPhone"));
					info.setHeadImgUrl(member.getString("headImgUrl"));
					// The head image URL fills both the head image slot and the photo slot.
					info.setPhotoUrl(member.getString("headImgUrl"));
					info.setOrderCount(member.getString("orderCount"));
					info.setDistance(member.getString("distance"));
					double price = member.getDouble("price");
					// A price of zero or less falls back to the station's price: 0 gives the
					// station's value, and 8.5 is kept.
					info.setPrice(price > 0 ? price : StationCouriersListActivity.getPrice(activity));
					// Company, net and names come from the station screen, not from the reply, so
					// every row shares them.
					info.setCompId(StationCouriersListActivity.getCompId(activity));
					info.setNetId(StationCouriersListActivity.getNetId(activity));
					info.setCompName(StationCouriersListActivity.getCompName(activity));
					info.setTitle(StationCouriersListActivity.getNetName(activity));
					info.setName(member.getString("memberName"));
					// Rows are appended to the list the activity already holds; the list is not
					// cleared here.
					StationCouriersListActivity.getCouriers(activity).add(info);
				}
			} else {
				ToastUtils.showToast(context, json.getString("message"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This runs after the try, so the list is rebound even when the reply is refused or fails
		// to parse.
		ShopListAdapter adapter = new ShopListAdapter(context, StationCouriersListActivity.getCouriers(activity), null);
		StationCouriersListActivity.setAdapter(activity, adapter);
		StationCouriersListActivity.getListView(activity).setAdapter(adapter);
		// With no couriers the header layout becomes the empty notice with a fixed text; otherwise
		// the header is hidden.
		if (StationCouriersListActivity.getCouriers(activity).size() == 0) {
			StationCouriersListActivity.getHeaderTitle(activity).setText("该站点暂无收派员");
			StationCouriersListActivity.getHeaderLayout(activity).setVisibility(View.VISIBLE);
		} else {
			StationCouriersListActivity.getHeaderLayout(activity).setVisibility(View.GONE);
		}
	}
}
