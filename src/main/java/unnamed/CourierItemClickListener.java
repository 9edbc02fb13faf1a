/*
 * Handles a tap on the filtered company list. It takes the tapped company's name and looks for a
 * stored ExpressNet whose name appears inside it. It then starts ExpressDynamicDetailActivity with
 * the typed number, plus that net's id, code and name, or just the company name when no net is
 * found.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renlarel.life.activity.query.ExpressDynamicDetailActivity;
import com.renlarel.life.activity.query.InputCourierNumberActivity;

import java.util.List;

/**
 * Opens the tracking detail of the typed number at the company picked; the company's id and
 * tracking code come from the express nets whose name the company's name holds.
 */
public class CourierItemClickListener implements AdapterView.OnItemClickListener {

	final InputCourierNumberActivity activity;

	public CourierItemClickListener(InputCourierNumberActivity activity, Object unused) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		List<CourierInfo> couriers = InputCourierNumberActivity.getFilteredCouriers(activity);
		// The footer under the list is no company.
		if (couriers == null || position >= couriers.size()) {
			// Positions at or past the filtered list's size, and any tap while that list is null,
			// end here and start nothing.
			return;
		}
		String name = couriers.get(position).getName();
		Intent intent = new Intent(activity, ExpressDynamicDetailActivity.class);
		intent.putExtra("billNo", InputCourierNumberActivity.getNumber(activity));
		ExpressNet net = findNet(name);
		if (net != null) {
			intent.putExtra("netId", net.getNetId());
			intent.putExtra("kuaiCode", net.getKuaiCode());
			intent.putExtra("express_name", net.getNetName());
		} else {
			intent.putExtra("express_name", name);
		}
		activity.startActivity(intent);
	}

	private ExpressNet findNet(String name) {
		// Every tap rereads all nets from the DAO, and the first net in queryAll order whose name
		// is a substring wins: a company named "ABC Express" matches a net named "ABC" even if a
		// longer name would also fit.
		for (ExpressNet net : new NetworkDao(activity).queryAll()) {
			if (net.getNetName() != null && name.contains(net.getNetName())) {
				return net;
			}
		}
		return null;
	}
}
