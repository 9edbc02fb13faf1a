/*
 * Splash screen that starts a query of the express net list unless the stored firstStart flag is
 * exactly false, then fades the start layout in from 30% to full opacity over 1.5 seconds. The
 * query result goes to a NetListHandler backed by a NetworkDao, and the animation listener is
 * handed the activity. redirect starts MainActivity and finishes the given activity, so Back never
 * returns to it.
 */
package com.renlarel.life.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;

import com.renlarel.life.R;

import unnamed.AppStartListener;
import unnamed.AppStorage;
import unnamed.ExpressApi;
import unnamed.NetListHandler;
import unnamed.NetworkDao;

/**
 * The start screen: on the first run it fetches the express nets, then it opens home once its
 * animation ends.
 */
public class AppStart extends Activity {

	private AppStorage prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start);
		prefs = AppStorage.getInstance(this);
		// A flag that was never stored (null) also counts as a first run; only a stored
		// Boolean.FALSE skips the fetch.
		if (!Boolean.FALSE.equals(prefs.get("firstStart"))) {
			ExpressApi.queryNetList(this, new NetListHandler(this, this, false, new NetworkDao(this)));
		}
		AlphaAnimation animation = new AlphaAnimation(0.3f, 1.0f);
		animation.setDuration(1500);
		animation.setAnimationListener(new AppStartListener(this));
		findViewById(R.id.start_layout).startAnimation(animation);
	}

	public static AppStorage getPrefs(AppStart activity) {
		return activity.prefs;
	}

	public static void redirect(Activity activity) {
		activity.startActivity(new Intent(activity, MainActivity.class));
		activity.finish();
	}
}
