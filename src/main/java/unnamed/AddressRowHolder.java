/*
 * Plain per-row state for the contact form's address rows. It is reached only through static
 * getters and setters that take the holder as their first argument.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.renlarel.life.activity.contacts.AddMemberContactsActivity;

/**
 * One address row of the contact form, kept in the row's tag: the area (id and name) and street,
 * its views (the icon removes the row; the label text, read back as the type view, opens the
 * label list; the address text opens the address screen) and its label: the
 * local label id, the list it came from and the server's tag id.
 */
public class AddressRowHolder {
	private String addressId;
	private String cityName;
	private String streetName;
	/**
	 * Written by setIconView and read by getRemoveButton; both names reach this one view.
	 */
	private ImageView iconView;
	/**
	 * Written by setLabelView and read by getTypeView; the label text and the type view are the
	 * same view.
	 */
	private TextView labelView;
	private TextView addressText;
	/**
	 * The int fields start at 0 and the others at null, so a row read before its setters ran
	 * returns those defaults.
	 */
	private int labelType;
	private int labelId;
	private String addressTagId;

	/**
	 * Both arguments are ignored, and every field is filled later through the setters.
	 */
	public AddressRowHolder(AddMemberContactsActivity activity, Object unused) {
	}

	/**
	 * Each accessor touches only its one field and makes no checks, so a null holder throws
	 * NullPointerException.
	 */
	public static void setAddressId(AddressRowHolder holder, String addressId) {
		holder.addressId = addressId;
	}

	public static String getAddressId(AddressRowHolder holder) {
		return holder.addressId;
	}

	public static void setCityName(AddressRowHolder holder, String cityName) {
		holder.cityName = cityName;
	}

	public static String getCityName(AddressRowHolder holder) {
		return holder.cityName;
	}

	public static void setStreetName(AddressRowHolder holder, String streetName) {
		holder.streetName = streetName;
	}

	public static String getStreetName(AddressRowHolder holder) {
		return holder.streetName;
	}

	public static void setIconView(AddressRowHolder holder, ImageView view) {
		holder.iconView = view;
	}

	public static ImageView getRemoveButton(AddressRowHolder holder) {
		return holder.iconView;
	}

	public static void setLabelView(AddressRowHolder holder, TextView view) {
		holder.labelView = view;
	}

	public static TextView getTypeView(AddressRowHolder holder) {
		return holder.labelView;
	}

	public static void setAddressText(AddressRowHolder holder, TextView view) {
		holder.addressText = view;
	}

	public static TextView getAddressText(AddressRowHolder holder) {
		return holder.addressText;
	}

	public static void setLabelType(AddressRowHolder holder, int labelType) {
		holder.labelType = labelType;
	}

	public static int getLabelType(AddressRowHolder holder) {
		return holder.labelType;
	}

	public static void setLabelId(AddressRowHolder holder, int labelId) {
		holder.labelId = labelId;
	}

	public static int getLabelId(AddressRowHolder holder) {
		return holder.labelId;
	}

	public static void setAddressTagId(AddressRowHolder holder, String addressTagId) {
		holder.addressTagId = addressTagId;
	}

	public static String getAddressTagId(AddressRowHolder holder) {
		return holder.addressTagId;
	}
}
