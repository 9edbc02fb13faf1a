/*
 * Receives the waybill-check outcome codes; setState forwards the code unchanged, so implementers
 * only write onCheckResult.
 */
package unnamed;

/**
 * Told the result of a waybill check: 0 the number is already used, 1 it is free, 2 the check
 * failed.
 */
public interface CheckResultListener {

	void onCheckResult(int state);

	/** The form the waybill check's callback uses. */
	default void setState(int state) {
		onCheckResult(state);
	}
}
