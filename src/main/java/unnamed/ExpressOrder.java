/*
 * Serializable holder for one express order, with a getter and setter for most fields and no logic
 * of its own. Its fields fall into two groups: waybill, sender, receiver and goods details first,
 * then list-row data such as type, totals, sender coordinates, courier and net names. Serializing
 * it also serializes the items and photos lists, so every AddressInfo and Photo they hold must
 * itself be Serializable, or writing the object fails with NotSerializableException.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExpressOrder implements Serializable{

	private String waybillNo;          // 单号
	private String expressName;        // 快递后台ID
	private String senderName;         // 发件人姓名
	private String senderPhone;        // 发件人座机/手机
	private String senderAddress;      // 发件人地址
	private String receiverName;       // 收件人姓名
	private String receiverPhone;      // 收件人座机/手机
	private String receiverAddress;    // 收件人地址
	private String goodsName;          // 商品名称
	private String goodsType;          // 商品类型
	private String weight;             // 质量
    private String price;              // 金额
    /**
     * Kept apart from note below; each has its own getter and setter, and neither is copied into
     * the other.
     */
    private String remark;
    private String note;               // 备注
	/**
	 * Stays 0 until setCreateTime is called; the class never fills it on its own.
	 */
	private long createTime;
	/**
	 * Defaults to false; only setSelected changes it.
	 */
	private boolean selected;
	private String status;
	private String imagePath;

	/**
	 * Starts as an empty list, but setItems replaces the reference, so it can become null or a
	 * list the caller still holds; the class has no getter for it.
	 */
	private List<AddressInfo> items = new ArrayList<AddressInfo>();

	/**
	 * Starts empty, so getPhotos returns a non-null list until setPhotos is passed null.
	 */
	private List<Photo> photos = new ArrayList<Photo>();

	public String getWaybillNo() {
		return waybillNo;
	}

	public void setCreateTime(long createTime){
		this.createTime = createTime;
	}

	public void setWaybillNo(String waybillNo) {
		this.waybillNo = waybillNo;
	}

	/**
	 * Stores the given list itself rather than a copy, so later changes by the caller show through
	 * here.
	 */
	public void setItems(List<AddressInfo> items) {
		this.items = items;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getSenderName() {
		return senderName;
	}

	public void setExpressName(String expressName) {
		this.expressName = expressName;
	}


	/**
	 * Keeps the caller's list object, so the caller and this order share one list.
	 */
	public void setPhotos(List<Photo> photos) {
		this.photos = photos;
	}

	public String getSenderPhone() {
		return senderPhone;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public String getSenderAddress() {
		return senderAddress;
	}

	public void setSenderPhone(String senderPhone) {
		this.senderPhone = senderPhone;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public void setSenderAddress(String senderAddress) {
		this.senderAddress = senderAddress;
	}

	public String getReceiverPhone() {
		return receiverPhone;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public String getReceiverAddress() {
		return receiverAddress;
	}

	public void setReceiverPhone(String receiverPhone) {
		this.receiverPhone = receiverPhone;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setReceiverAddress(String receiverAddress) {
		this.receiverAddress = receiverAddress;
	}

	public String getGoodsType() {
		return goodsType;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getWeight() {
		return weight;
	}

	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}

	public String getPrice() {
		return price;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getNote() {
		return note;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public boolean isSelected() {
		return selected;
	}

	public String getStatus() {
		return status;
	}

	public void setImagePath(String imagePath){
		this.imagePath=imagePath;
	}

	public String getImagePath(){
		return imagePath;
	}

	public void setRemark(String remark){
		this.remark=remark;
	}

	/**
	 * Returns the field itself, so adding to the result changes this order's photos.
	 */
	public List<Photo> getPhotos () {
			return photos;
	}

	public String getRemark(){
		return remark;
	}

	// The order list's row: a broadcast (status 1 or 2) or a task (status 3 to 6).
	private String id;
	/**
	 * Raw type text as received; nothing in this class checks or converts it.
	 */
	private String type;
	/**
	 * Count and weight totals are strings, so callers must parse them, e.g. "3" to 3, before any
	 * arithmetic.
	 */
	private String totalCount;
	private String totalWeight;
	private String senderMobile;
	private String addresseeAddress;
	private String senderAddressId;
	private String senderAddressName;
	private String senderDetailAddressName;
	/**
	 * Longitude and latitude are stored as text, so a map caller must parse both before use.
	 */
	private String senderLongitude;
	private String senderLatitude;
	private String courierName;
	private String netName;
	/**
	 * False until setNewFlag(true) is called.
	 */
	private boolean newFlag;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	public String getTotalWeight() {
		return totalWeight;
	}

	public void setTotalWeight(String totalWeight) {
		this.totalWeight = totalWeight;
	}

	public String getSenderMobile() {
		return senderMobile;
	}

	public void setSenderMobile(String senderMobile) {
		this.senderMobile = senderMobile;
	}

	public String getAddresseeAddress() {
		return addresseeAddress;
	}

	public void setAddresseeAddress(String addresseeAddress) {
		this.addresseeAddress = addresseeAddress;
	}

	public String getSenderAddressId() {
		return senderAddressId;
	}

	public void setSenderAddressId(String senderAddressId) {
		this.senderAddressId = senderAddressId;
	}

	public String getSenderAddressName() {
		return senderAddressName;
	}

	public void setSenderAddressName(String senderAddressName) {
		this.senderAddressName = senderAddressName;
	}

	public String getSenderDetailAddressName() {
		return senderDetailAddressName;
	}

	public void setSenderDetailAddressName(String senderDetailAddressName) {
		this.senderDetailAddressName = senderDetailAddressName;
	}

	public String getSenderLongitude() {
		return senderLongitude;
	}

	public void setSenderLongitude(String senderLongitude) {
		this.senderLongitude = senderLongitude;
	}

	public String getSenderLatitude() {
		return senderLatitude;
	}

	public void setSenderLatitude(String senderLatitude) {
		this.senderLatitude = senderLatitude;
	}

	public String getCourierName() {
		return courierName;
	}

	public void setCourierName(String courierName) {
		this.courierName = courierName;
	}

	public String getNetName() {
		return netName;
	}

	public void setNetName(String netName) {
		this.netName = netName;
	}

	public boolean isNewFlag() {
		return newFlag;
	}

	public void setNewFlag(boolean newFlag) {
		this.newFlag = newFlag;
	}
}
