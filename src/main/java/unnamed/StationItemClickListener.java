/*
 * Turns a tapped row into an Intent for the station detail screen. It reads the entry from the
 * activity's shared list and passes along the activity's pending send info.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renlarel.life.activity.send.NearExpressListActivity;
import com.renlarel.life.activity.send.StationInfoDetailActivity;

/**
 * A tapped station of the near-express list opens its details, with the order being sent. The
 * list's pull-to-refresh header is row 0, so the stations start at row 1. The extras read the
 * slots that NearExpressListActivity.parseExpressList filled (company id in endTime, net id in
 * startTime, logo in title, name in subtitle, company name in imageUrl, phones in address and
 * status, responsible in remark, cooperation in count).
 */
public class StationItemClickListener implements AdapterView.OnItemClickListener {
	final NearExpressListActivity activity;

	public StationItemClickListener(NearExpressListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Subtracting one undoes the header's offset: position 1 maps to list index 0.
		int index = position - 1;
		// A tap on the header (index -1) or past the list's end is ignored, so get never receives
		// an index that would throw IndexOutOfBoundsException.
		if (index < 0 || index >= NearExpressListActivity.getExpressList(activity).size()) {
			return;
		}
		// The cast assumes every entry of the list is an ActivityInfo.
		ActivityInfo site = (ActivityInfo) NearExpressListActivity.getExpressList(activity).get(index);
		Intent intent = new Intent(NearExpressListActivity.getListContext(activity), StationInfoDetailActivity.class);
		intent.putExtra("logoUrl", site.getTitle());
		intent.putExtra("netName", site.getSubtitle());
		intent.putExtra("netId", site.getStartTime());
		intent.putExtra("compName", site.getImageUrl());
		intent.putExtra("comId", site.getEndTime());
		intent.putExtra("compPhone", site.getAddress());
		intent.putExtra("responsible", site.getRemark());
		intent.putExtra("responsibleTelephone", site.getStatus());
		// The cooperation value travels under the key isCheck.
		intent.putExtra("isCheck", site.getCount());
		intent.putExtra("sendExpInfo", NearExpressListActivity.getSendInfo(activity));
		activity.startActivity(intent);
	}
}
