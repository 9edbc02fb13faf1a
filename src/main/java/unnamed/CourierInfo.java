/*
 * Extends MemberContact with a company name, stored in the inherited contact-name field, and a
 * waybill regular expression with a whole-string match test.
 */
package unnamed;

import android.content.Context;

/**
 * Two uses share this class. As a member contact (contacts hub) it is a MemberContact. As an express
 * company for waybill numbers (InputCourierNumberActivity) it has a name and the pattern its
 * waybill numbers match.
 */
public class CourierInfo extends MemberContact {
	/**
	 * A Java regular expression; while it is null, isMatch returns false for every number.
	 */
	private String pattern;

	public CourierInfo() {
	}

	/**
	 * The company form; neither argument is kept.
	 */
	public CourierInfo(Context context, Object unused) {
	}

	/**
	 * The company name, kept as the contact name.
	 */
	public String getName() {
		return getContactName();
	}

	public void setName(String name) {
		setContactName(name);
	}

	public String getPattern() {
		return pattern;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	/**
	 * Whether the whole number matches the company's waybill pattern.
	 */
	public boolean isMatch(String number) {
		// String.matches needs the entire number to fit, so the pattern "\\d{10}" accepts
		// "1234567890" but not "12345678901"; a null pattern or number yields false instead of
		// throwing.
		return pattern != null && number != null && number.matches(pattern);
	}
}
