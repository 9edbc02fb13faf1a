package unnamed;

import android.content.Intent;
import android.view.View;

import com.renlarel.life.activity.send.CourierDetailsForDJJActivity;
import com.renlarel.life.zbar.CaptureActivity;

/**
 * 扫描下单
 */
class ScanParcelClickListener implements View.OnClickListener {
	final ParcelListAdapter adapter;
	final AddressInfo item;

	ScanParcelClickListener(ParcelListAdapter adapter, AddressInfo item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// Add mode is turned off before the scanner opens. Request code 2 and fromActivity 1 go
		// with the intent.
		CourierDetailsForDJJActivity.setAddMode(adapter.activity, false);
		Intent intent = new Intent(adapter.activity, CaptureActivity.class);
		intent.putExtra("fromActivity", 1);
		adapter.activity.startActivityForResult(intent, 2);
		// startActivityForResult returns at once, so the selected parcel is stored before any
		// scan result is handled.
		CourierDetailsForDJJActivity.setSelectedParcel(adapter.activity, item);
	}
}
