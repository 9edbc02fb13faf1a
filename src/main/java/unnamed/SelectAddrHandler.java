/*
 * Moves the address picker to the level in msg.what: 2 asks for a province, 3 a city, 4 a district
 * and 5 a town. Each level sets the title and calls refreshList, and levels 2 to 4 first clear the
 * chosen values at and below them. For 3 and 4, msg.arg1 of 1 hides the name views of deeper
 * levels; any other value reveals the name just picked. After the switch, the hint is shown
 * exactly when the selected-name layout is gone.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renlarel.life.activity.SelectAddrListActivity;

public class SelectAddrHandler extends Handler {
	final SelectAddrListActivity activity;

	public SelectAddrHandler(SelectAddrListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(android.os.Message msg) {
		final int status = msg.arg1;
		// Other what values change nothing here but still run the hint update below.
		switch (msg.what) {
			// Town level only shows the district name; no value is cleared and arg1 is ignored.
			case 5 :
				SelectAddrListActivity.getSelectedLayout(activity).setVisibility(View.VISIBLE);
				activity.setTitle("请选择乡镇");
				activity.districtView.setText(SelectAddrListActivity.getDistrictName(activity));
				activity.districtView.startAnimation(SelectAddrListActivity.getShowAnimation(activity));
				activity.districtView.setVisibility(View.VISIBLE);
				SelectAddrListActivity.refreshList(activity);
			
				break;
			// With arg1 not 1 the city name appears; with 1 only the district name is hidden and
			// the city name stays.
			case 4 :
				if (1 == status) {
					activity.districtView.startAnimation(SelectAddrListActivity.getHideAnimation(activity));
					activity.districtView.setVisibility(View.INVISIBLE);
				} else {
					SelectAddrListActivity.getSelectedLayout(activity).setVisibility(View.VISIBLE);
					activity.cityView.setText(SelectAddrListActivity.getCityName(activity));
					activity.cityView.startAnimation(SelectAddrListActivity.getShowAnimation(activity));
					activity.cityView.setVisibility(View.VISIBLE);
				}
				activity.setTitle("请选择区县");
				SelectAddrListActivity.setDistrict(activity, null);
				SelectAddrListActivity.setTown(activity, null);
				SelectAddrListActivity.refreshList(activity);
				break;
			case 3 :

				// The district view is animated out only if it is showing, while the city view is
				// always hidden.
				if (1 == status) {
					if (activity.districtView.isShown()) {
						activity.districtView.startAnimation(SelectAddrListActivity.getHideAnimation(activity));
						activity.districtView.setVisibility(View.INVISIBLE);
					}
					activity.cityView.startAnimation(SelectAddrListActivity.getHideAnimation(activity));
					activity.cityView.setVisibility(View.INVISIBLE);
				} else {
					SelectAddrListActivity.getSelectedLayout(activity).setVisibility(View.VISIBLE);
					activity.provinceView.setText(SelectAddrListActivity.getProvinceName(activity));
					activity.provinceView.startAnimation(SelectAddrListActivity.getShowAnimation(activity));
					activity.provinceView.setVisibility(View.VISIBLE);
				}
				activity.setTitle("请选择市");

				SelectAddrListActivity.setCity(activity, null);
				SelectAddrListActivity.setDistrict(activity, null);
				SelectAddrListActivity.setTown(activity, null);
				SelectAddrListActivity.refreshList(activity);

				break;
			// With arg1 of 1, each shown name view is animated out; in every case the whole
			// selected layout is gone, so the hint appears afterwards.
			case 2 :
				if (1 == status) {
					if (activity.districtView.isShown()) {
						activity.districtView.startAnimation(SelectAddrListActivity.getHideAnimation(activity));
						activity.districtView.setVisibility(View.INVISIBLE);
					}
					if (activity.cityView.isShown()) {
						activity.cityView.startAnimation(SelectAddrListActivity.getHideAnimation(activity));
						activity.cityView.setVisibility(View.INVISIBLE);
					}
					activity.provinceView.startAnimation(SelectAddrListActivity.getHideAnimation(activity));
					activity.provinceView.setVisibility(View.INVISIBLE);
				}	
				
				SelectAddrListActivity.getSelectedLayout(activity).setVisibility(View.GONE);
				activity.setTitle("请选择省份");
				// The cast makes null resolve to a String parameter of setProvince.
				SelectAddrListActivity.setProvince(activity, (String) null);
				SelectAddrListActivity.setCity(activity, null);
				SelectAddrListActivity.setDistrict(activity, null);
				SelectAddrListActivity.setTown(activity, null);
				SelectAddrListActivity.refreshList(activity);
				break;
		}
		super.handleMessage(msg);
		// Checked after every message, so the hint and the selected-name layout are never both
		// visible.
		if (SelectAddrListActivity.getSelectedLayout(activity).getVisibility() == View.GONE) {
			activity.setHintVisibility(View.VISIBLE);
		} else {
			activity.setHintVisibility(View.INVISIBLE);
		}
	}
}
