package com.renlarel.life.activity.send;

import android.content.Intent;

import com.renlarel.life.activity.setting.StationInfoDetailActivity1;

import unnamed.Company;

/**
 * A nearby company chosen on ChooseCourierActivity, shown by the station detail screen. The company
 * is handed over through showComp before the screen starts.
 */
public class NetDetailActivity extends StationInfoDetailActivity1 {

	private static Company shownComp;

	public static void showComp(Company comp) {
		shownComp = comp;
	}

	/** The station screen reads its company from the "CompModel" extra. */
	@Override
	public Intent getIntent() {
		Intent intent = super.getIntent();
		if (shownComp != null && !intent.hasExtra("CompModel")) {
			intent.putExtra("CompModel", shownComp);
		}
		return intent;
	}
}
