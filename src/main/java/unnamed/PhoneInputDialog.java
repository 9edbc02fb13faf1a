/*
 * Narrows InputDialog to a phone number: a fixed title, prefill through setPhone and a trimmed
 * read.
 */
package unnamed;

import android.content.Context;

/**
 * The input dialog asking for the mobile that the courier should call when the member takes a
 * quote.
 */
public class PhoneInputDialog extends InputDialog {

	public PhoneInputDialog(Context context, int theme, DialogCallback listener) {
		super(context, theme, listener);
		setTitle("请输入您的手机号");
	}

	public void setPhone(String phone) {
		setInput(phone);
	}

	public String getPhone() {
		// Leading and trailing spaces are removed before the caller sees the number.
		return getInput().trim();
	}
}
