/*
 * Process-wide registry of open activities, kept in one list behind a single static instance.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities that are open, in the order they were added.
 */
public class AppManager {

	private static final AppManager instance = new AppManager();
	private final List<Activity> activities = new ArrayList<Activity>();

	public static AppManager getInstance() {
		return instance;
	}

	/**
	 * There is no duplicate check, and remove takes out one occurrence, so an activity added twice
	 * needs two removes.
	 */
	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public boolean containsActivity(Class<?> type) {
		for (Activity activity : activities) {
			// isInstance also matches subclasses, so asking for a parent class finds any child
			// activity.
			if (type.isInstance(activity)) {
				return true;
			}
		}
		return false;
	}
}
