/*
 * Static validation helpers built on one precompiled pattern.
 */
package unnamed;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks of what the user scans or types.
 */
public class ValidateUtils {

	/** A waybill number: 8 to 20 letters and digits, the rule of the courier's parcel entry. */
	private static final Pattern WAYBILL_NUMBER = Pattern.compile("^[a-zA-Z\\d]{8,20}$");

	public static boolean isWaybillNumber(String text) {
		// Null or empty fails first. "AB1234567" passes, "12-34567890" fails on the hyphen, and a
		// seven-character string fails on length.
		return !TextUtils.isEmpty(text) && WAYBILL_NUMBER.matcher(text).matches();
	}
}
