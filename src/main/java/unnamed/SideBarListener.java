/*
 * A one-method callback; the letter arrives as a String.
 */
package unnamed;

/**
 * Receives the letter touched on a SideBar.
 */
public interface SideBarListener {
	void onLetterSelected(String s);
}
