/*
 * Callback interface with one method that receives the selected value as an int.
 */
package unnamed;

public interface ValueSelectListener {

	public void onValueSelected(int number);
}
