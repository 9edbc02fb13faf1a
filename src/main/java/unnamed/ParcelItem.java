/*
 * Holds one parcel entry of the send form as plain values. Every field starts null and is filled
 * by the form.
 */
package unnamed;

import com.renlarel.life.activity.send.SendExpressActivity;

/**
 * One parcel of the send form: the recipient's region (id and name) and the weight in kg as text.
 */
public class ParcelItem {
	final SendExpressActivity activity;

	private String addressId;
	private String address;
	/**
	 * The weight stays as typed text; nothing here checks that it is a number.
	 */
	private String weight;

	public ParcelItem(SendExpressActivity activity) {
		this.activity = activity;
	}

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}
}
