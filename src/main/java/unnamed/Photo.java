/*
 * A plain bean holding one courier's quote data. Every field starts null and holds text, the ids
 * included.
 */
package unnamed;

/**
 * A courier's entry on a broadcast task (a quote): who the courier is and where he works. Kept in
 * ExpressOrder's photos list, so it is Serializable.
 */
public class Photo extends BaseModel {
	/**
	 * Fixed so that the serialized form does not depend on a computed class version.
	 */
	private static final long serialVersionUID = 1L;
	private String headImageUrl;
	private String courierName;
	private String courierMobile;
	private String compId;
	private String netName;
	private String courierId;

	public String getHeadImageUrl() {
		return headImageUrl;
	}

	public void setHeadImageUrl(String headImageUrl) {
		this.headImageUrl = headImageUrl;
	}

	public String getCourierName() {
		return courierName;
	}

	public void setCourierName(String courierName) {
		this.courierName = courierName;
	}

	public String getCourierMobile() {
		return courierMobile;
	}

	public void setCourierMobile(String courierMobile) {
		this.courierMobile = courierMobile;
	}

	public String getCompId() {
		return compId;
	}

	public void setCompId(String compId) {
		this.compId = compId;
	}

	public String getNetName() {
		return netName;
	}

	public void setNetName(String netName) {
		this.netName = netName;
	}

	public String getCourierId() {
		return courierId;
	}

	public void setCourierId(String courierId) {
		this.courierId = courierId;
	}
}
