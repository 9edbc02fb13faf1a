/*
 * The three button outcomes of a confirm dialog; every implementer in this code leaves onNeutral
 * empty.
 */
package unnamed;

public interface DialogCallback {
	void onConfirm();

	void onNeutral();

	void onCancel();
}
