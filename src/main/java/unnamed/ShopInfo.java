/*
 * Holds plain fields with paired getters and setters, and no checks or conversions.
 */
package unnamed;

/**
 * One courier of a station as the station's courier list shows it: who the courier is (member,
 * company and net ids, name, phone, head image), the station, and the row's texts (title, name,
 * order count, price, distance in km, photo).
 */
public class ShopInfo {

	/**
	 * The three ids are longs, 0 until set.
	 */
	private long memberId;
	private long compId;
	private long netId;
	private String memberName;
	private String memberPhone;
	private String headImgUrl;
	/**
	 * The company's name is kept beside compId; setting one does not change the other.
	 */
	private String compName;
	private String title;
	/**
	 * Order count and distance stay strings, so they hold whatever text was set.
	 */
	private String orderCount;
	/**
	 * price alone is a number, a double that is 0.0 until set.
	 */
	private double price;
	/**
	 * name is a separate field from memberName; each has its own setter.
	 */
	private String name;
	private String distance;
	/**
	 * photoUrl and headImgUrl are also two separate fields.
	 */
	private String photoUrl;

	public long getMemberId() {
		return memberId;
	}

	public void setMemberId(long memberId) {
		this.memberId = memberId;
	}

	public long getCompId() {
		return compId;
	}

	public void setCompId(long compId) {
		this.compId = compId;
	}

	public long getNetId() {
		return netId;
	}

	public void setNetId(long netId) {
		this.netId = netId;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getMemberPhone() {
		return memberPhone;
	}

	public void setMemberPhone(String memberPhone) {
		this.memberPhone = memberPhone;
	}

	public String getHeadImgUrl() {
		return headImgUrl;
	}

	public void setHeadImgUrl(String headImgUrl) {
		this.headImgUrl = headImgUrl;
	}

	public String getCompName() {
		return compName;
	}

	public void setCompName(String compName) {
		this.compName = compName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getOrderCount() {
		return orderCount;
	}

	public void setOrderCount(String orderCount) {
		this.orderCount = orderCount;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}
}
