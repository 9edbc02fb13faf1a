/*
 * A lazy singleton: the first getInstance call creates the single instance, and synchronization
 * stops two threads from each creating one.
 */
package unnamed;

/**
 * The app-wide holder that the net picker takes on creation; it keeps nothing yet.
 */
public class DataManager {
	private static DataManager instance;

	public static synchronized DataManager getInstance() {
		if (instance == null) {
			instance = new DataManager();
		}
		return instance;
	}
}
