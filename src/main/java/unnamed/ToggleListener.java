/*
 * Callback interface with one method that receives a single boolean toggled value.
 */
package unnamed;

public interface ToggleListener {
	public void onToggled(boolean toggled);
}
