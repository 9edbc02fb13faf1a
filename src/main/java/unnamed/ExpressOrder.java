package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializing an order also serializes items and photos, so their elements have to be Serializable
 * at that point.
 */
public class ExpressOrder implements Serializable{

	private String waybillNo;          // 单号
	/**
	 * Despite the name, this field holds the courier's backend id.
	 */
	private String expressName;        // 快递后台ID
	private String senderName;         // 发件人姓名
	private String senderPhone;        // 发件人座机/手机
	private String senderAddress;      // 发件人地址
	private String receiverName;       // 收件人姓名
	private String receiverPhone;      // 收件人座机/手机
	private String receiverAddress;    // 收件人地址
	private String goodsName;          // 商品名称
	private String goodsType;          // 商品类型
	/**
	 * Weight and price are kept as text and are never parsed here.
	 */
	private String weight;             // 质量
    private String price;              // 金额
    /**
     * remark and note are separate fields, each with its own getter and setter.
     */
    private String remark;
    private String note;               // 备注
	/**
	 * Stays 0 until setCreateTime is called.
	 */
	private long createTime;
	private boolean selected;
	private String status;
	private String imagePath;

	/**
	 * items and photos start as empty lists, but their setters store whatever list they get,
	 * including null, and later changes to that list show up here.
	 */
	private List<AddressInfo> items = new ArrayList<AddressInfo>();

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

	public List<Photo> getPhotos () {
			return photos;
	}

	public String getRemark(){
		return remark;
	}
}
