/*
 * Maps parcel fields onto inherited address slots, so a parcel can go wherever an AddressInfo is
 * expected.
 */
package unnamed;

/**
 * One parcel of a broadcast or a task. It is kept in AddressInfo's fields, which the parcel lists
 * read: province is the parcel id, city the recipient's address id, district the recipient's
 * address, address the weight and street the detail address.
 */
public class ParcelBean extends AddressInfo {

	public String getId() {
		return getProvince();
	}

	public void setId(String id) {
		setProvince(id);
	}

	public String getAddressId() {
		return getCity();
	}

	public void setAddressId(String addressId) {
		setCity(addressId);
	}

	/** The recipient's address; read it back with getDistrict. */
	@Override
	public void setAddress(String address) {
		// getAddress is not overridden, so it returns the weight, not this address.
		setDistrict(address);
	}

	public String getWeight() {
		return super.getAddress();
	}

	public void setWeight(String weight) {
		// The parent's setter is the only way left to fill that slot, since this class's
		// setAddress writes the district.
		super.setAddress(weight);
	}

	public void setDetailAddress(String detailAddress) {
		setStreet(detailAddress);
	}
}
