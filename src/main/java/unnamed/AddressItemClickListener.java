/*
 * Handles a tap on an address row. It records the tapped entry's name and looks up its id in the
 * activity's addressIdMap. Below the finish level it opens another SelectAddressListActivity with
 * parentId, addLevel + 1 and finishLevel, so the next screen lists children of the chosen entry.
 * At the finish level it returns id and name with RESULT_OK and closes the screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.renlarel.life.R;
import com.renlarel.life.activity.SelectAddressListActivity;

public class AddressItemClickListener implements AdapterView.OnItemClickListener {

	final SelectAddressListActivity activity;

	public AddressItemClickListener(SelectAddressListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(android.widget.AdapterView<?> parent, View view, int position,
			long id) {
		SelectAddressListActivity.setSelectedName(activity, SelectAddressListActivity.getAddressList(activity).get(position).getAddName());
		// The id is looked up by the name set just above, so this line must follow it; an unmapped
		// name gives whatever the map returns for a missing key.
		SelectAddressListActivity.setSelectedId(activity, activity.addressIdMap.get(SelectAddressListActivity.getSelectedName(activity)));
		Log.i("SelectAddressListActivity", "onItemClick:name"
				+ SelectAddressListActivity.getSelectedName(activity));
		Log.i("SelectAddressListActivity", "onItemClick:id"
				+ SelectAddressListActivity.getSelectedId(activity));
		if (SelectAddressListActivity.getAddLevel(activity) < SelectAddressListActivity.getFinishLevel(activity)) {
			Intent intent = new Intent(activity, SelectAddressListActivity.class);
			intent.putExtra("parentId", SelectAddressListActivity.getSelectedId(activity));
			intent.putExtra("addLevel", SelectAddressListActivity.getAddLevel(activity) + 1);
			intent.putExtra("finishLevel", SelectAddressListActivity.getFinishLevel(activity));
			activity.startActivityForResult(intent, 0);
			activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
		} else {
			Intent intent = new Intent();
			intent.putExtra("id", SelectAddressListActivity.getSelectedId(activity));
			intent.putExtra("name", SelectAddressListActivity.getSelectedName(activity));
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}
}
