/*
 * Stores a phone row's views and label values. They are read and written only through static
 * accessors that take the holder as their first argument.
 */
package unnamed;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlarel.life.activity.contacts.AddMemberContactsActivity;

/**
 * One phone row of the contact form, kept in the row's tag: its views (the icon removes the row,
 * the label text opens the label list) and its label: the local label id, the list it came from
 * and the server's tag id.
 */
public class PhoneRowHolder {
	private ImageView iconView;
	private TextView labelView;
	private EditText phoneEdit;
	/**
	 * labelType and labelId start at 0, and commTagId at null, until the form sets them.
	 */
	private int labelType;
	private int labelId;
	private String commTagId;

	/**
	 * Neither argument is kept, so the holder starts with all views unset.
	 */
	public PhoneRowHolder(AddMemberContactsActivity activity, Object unused) {
	}

	public static void setIconView(PhoneRowHolder holder, ImageView view) {
		holder.iconView = view;
	}

	/**
	 * Returns the view stored by setIconView, even though the two names differ.
	 */
	public static ImageView getRemoveButton(PhoneRowHolder holder) {
		return holder.iconView;
	}

	public static void setLabelView(PhoneRowHolder holder, TextView view) {
		holder.labelView = view;
	}

	/**
	 * Returns the view stored by setLabelView.
	 */
	public static TextView getTypeText(PhoneRowHolder holder) {
		return holder.labelView;
	}

	public static void setPhoneEdit(PhoneRowHolder holder, EditText edit) {
		holder.phoneEdit = edit;
	}

	public static EditText getPhoneEdit(PhoneRowHolder holder) {
		// Null until setPhoneEdit is called.
		return holder.phoneEdit;
	}

	public static void setLabelType(PhoneRowHolder holder, int labelType) {
		holder.labelType = labelType;
	}

	public static int getLabelType(PhoneRowHolder holder) {
		return holder.labelType;
	}

	public static void setLabelId(PhoneRowHolder holder, int labelId) {
		holder.labelId = labelId;
	}

	public static int getLabelId(PhoneRowHolder holder) {
		return holder.labelId;
	}

	public static void setCommTagId(PhoneRowHolder holder, String commTagId) {
		holder.commTagId = commTagId;
	}

	public static String getCommTagId(PhoneRowHolder holder) {
		return holder.commTagId;
	}
}
