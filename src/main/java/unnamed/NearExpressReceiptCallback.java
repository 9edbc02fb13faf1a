/*
 * Handles the nearby-station search reply: the stations are parsed into the activity's list, a new
 * adapter is built over it and set on the list view, and an empty result shows a notice.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.renlarel.life.activity.send.NearExpressListActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to the nearby search for the order being sent: its stations ("companys") fill the list.
 */
public class NearExpressReceiptCallback extends BaseHttpHandler {
	final NearExpressListActivity activity;

	public NearExpressReceiptCallback(NearExpressListActivity activity, Context context, boolean showProgress) {
		super(context, showProgress);
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		// The base handling runs first.
		super.onSuccess(content);
		// An empty reply leaves the list and its adapter as they were.
		if (TextUtils.isEmpty(content)) {
			return;
		}
		try {
			JSONObject json = new JSONObject(content);
			// A missing "companys" gives "", so parsing is skipped.
			String companys = json.optString("companys");
			if (!TextUtils.isEmpty(companys)) {
				NearExpressListActivity.parseResult(activity, companys);
			}
			// The adapter is rebuilt even when nothing was parsed, over whatever the list already
			// holds.
			SiteListAdapter adapter = new SiteListAdapter(NearExpressListActivity.getAdapterContext(activity),
					NearExpressListActivity.getExpressList(activity), null);
			NearExpressListActivity.setExpressAdapter(activity, adapter);
			NearExpressListActivity.getListView(activity).setAdapter(adapter);
			// The notice depends on the list's size after parsing, not on the reply alone.
			if (NearExpressListActivity.getExpressList(activity).size() == 0) {
				ToastUtils.showToast(NearExpressListActivity.getListContext(activity), "附近暂无站点");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
