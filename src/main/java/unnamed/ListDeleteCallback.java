/*
 * Handles the server's reply to deleting one courier: a refusal shows the server's message, a
 * success removes the row at the stored index, redraws the list and updates the empty view.
 */
package unnamed;

import android.content.Context;
import android.widget.BaseAdapter;

import com.renlarel.life.activity.setting.ImperialCouriersListActivity;

import org.json.JSONException;

/**
 * After the server deleted the courier at position, drops it from the list.
 */
public class ListDeleteCallback extends BaseHttpHandler {
	final ImperialCouriersListActivity activity;
	/**
	 * Index into the activity's courier list taken when the delete was asked for; it must still
	 * point at the same courier when the reply arrives.
	 */
	final int position;

	public ListDeleteCallback(ImperialCouriersListActivity activity, Context context, boolean showProgress, int position) {
		super(context, showProgress);
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onResponse(String response) {
		try {
			SafeJsonObject json = new SafeJsonObject(response);
			// On refusal the list is left as it was.
			if (!json.getBoolean("success")) {
				ToastUtils.showToast(context, json.getString("message"));
				return;
			}
			ImperialCouriersListActivity.getCouriers(activity).remove(position);
			BaseAdapter adapter = (BaseAdapter) ImperialCouriersListActivity.getListView(activity).getAdapter();
			// The list view may not have an adapter yet; the removal from the data list still
			// happens.
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			// Called after the removal so that deleting the last courier shows the empty state.
			ImperialCouriersListActivity.showEmptyView(activity);
			ToastUtils.showToast(context, "删除成功");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
