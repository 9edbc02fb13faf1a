/*
 * Immutable holder of one suggested street name for the address screen's list.
 */
package unnamed;

/** A suggested street address of the address screen. */
public class AddressItem {

	private final String name;

	public AddressItem(String name) {
		this.name = name;
	}

	public static String getName(AddressItem item) {
		return item.name;
	}

	/**
	 * ArrayAdapter shows each item by its toString, so the name becomes the row's text.
	 */
	@Override
	public String toString() {
		return name;
	}
}
