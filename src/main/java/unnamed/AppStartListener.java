/*
 * Animation listener for the start screen; only the end of the animation matters, and it posts the
 * next step instead of running it.
 */
package unnamed;

import android.os.Handler;
import android.view.animation.Animation;

import com.renlarel.life.activity.AppStart;

/**
 * Leaves the start screen once its animation ends.
 */
public class AppStartListener implements Animation.AnimationListener {

	final AppStart activity;

	public AppStartListener(AppStart activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Posted to the current thread's looper, so LaunchRunnable runs after this callback has
		// returned.
		new Handler().post(new LaunchRunnable(this));
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
