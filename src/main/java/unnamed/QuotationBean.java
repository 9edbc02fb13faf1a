/*
 * Holds one quote row; the quote's own fields live here, while the member-named accessors reuse
 * Photo's courier fields instead of adding fields.
 */
package unnamed;

/**
 * A courier's quote on a broadcast (quotateData). The courier's id, name, mobile and picture are
 * kept in Photo's fields, which the courier detail screen reads.
 */
public class QuotationBean extends Photo {
	private static final long serialVersionUID = 1L;

	private String id;
	private String robId;
	private String robStatus;
	private String successFlag;
	/**
	 * The amount is text, not a number; anyone who needs to compute with it must parse it.
	 */
	private String quotationAmt;
	private String quotationType;
	private String isNew;
	/**
	 * createTime is a string too; no date parsing happens here.
	 */
	private String createTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setRobId(String robId) {
		this.robId = robId;
	}

	public void setRobStatus(String robStatus) {
		this.robStatus = robStatus;
	}

	public void setSuccessFlag(String successFlag) {
		this.successFlag = successFlag;
	}

	public String getQuotationAmt() {
		return quotationAmt;
	}

	public void setQuotationAmt(String quotationAmt) {
		this.quotationAmt = quotationAmt;
	}

	public void setQuotationType(String quotationType) {
		this.quotationType = quotationType;
	}

	public void setIsNew(String isNew) {
		this.isNew = isNew;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * Each member and image accessor forwards to Photo's courier accessor: memberId to courierId,
	 * memberName to courierName, memberPhone to courierMobile, imageUrl to headImageUrl.
	 */
	public String getMemberId() {
		return getCourierId();
	}

	public void setMemberId(String memberId) {
		setCourierId(memberId);
	}

	public String getMemberName() {
		return getCourierName();
	}

	public void setMemberName(String memberName) {
		setCourierName(memberName);
	}

	public String getMemberPhone() {
		return getCourierMobile();
	}

	public void setMemberPhone(String memberPhone) {
		setCourierMobile(memberPhone);
	}

	public String getImageUrl() {
		return getHeadImageUrl();
	}

	public void setImageUrl(String imageUrl) {
		setHeadImageUrl(imageUrl);
	}
}
