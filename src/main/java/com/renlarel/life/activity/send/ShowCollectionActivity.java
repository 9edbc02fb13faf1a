package com.renlarel.life.activity.send;

import android.content.Intent;

import com.renlarel.life.activity.setting.ImperialCourierInfoDetailActivity;

import unnamed.Courier;

/**
 * A nearby courier chosen on ChooseCourierActivity, shown by the courier detail screen. The courier
 * is handed over through setSelectedCollection before the screen starts, the sender's
 * LocationInfo under ADRESS_tag.
 */
public class ShowCollectionActivity extends ImperialCourierInfoDetailActivity {

	public static final String ADRESS_tag = "SendExpressInfoBean";

	private static Courier selectedCollection;

	public static void setSelectedCollection(Courier courier) {
		selectedCollection = courier;
	}

	/** The detail screen reads its courier from the "CourierModel" extra. */
	@Override
	public Intent getIntent() {
		Intent intent = super.getIntent();
		if (selectedCollection != null && !intent.hasExtra("CourierModel")) {
			intent.putExtra("CourierModel", selectedCollection);
		}
		return intent;
	}
}
