/*
 * Stores a broadcast's fields in ExpressOrder, with each broadcast setter also copying its value
 * into a second, older slot. The detail screen reads those older slots. The overridden setters
 * call super where the field must also keep its own value. setSenderName is the exception, because
 * it reuses the sender-name slot for the count.
 */
package unnamed;

import java.util.List;

/**
 * A broadcast as the detail screen reads it ("BroadcastTaskModel"): an ExpressOrder whose older
 * getters carry the broadcast's values. getWaybillNo is the broadcast id, getSenderName the parcel
 * count, getSenderPhone the total weight, getSenderAddress the remark, getGoodsName the sender's
 * address id, getGoodsType and getWeight the sender's address and street, getReceiverName and
 * getReceiverAddress the sender's name and mobile, getPrice and getNote the longitude and latitude,
 * getItems the parcels and getPhotos the couriers' quotes.
 */
public class BroadcastInfo extends ExpressOrder {

	/**
	 * The id goes into both the id field and the waybill number, so it can be read back through
	 * either getter.
	 */
	public void setBroadcastId(String broadcastId) {
		setId(broadcastId);
		setWaybillNo(broadcastId);
	}

	public void setBroadcastType(String broadcastType) {
		setType(broadcastType);
	}

	public void setBroadcastStatus(String broadcastStatus) {
		setStatus(broadcastStatus);
	}

	public void setBroadcastRemark(String broadcastRemark) {
		// The remark also lands in the sender address, which is where the detail screen reads it.
		setRemark(broadcastRemark);
		setSenderAddress(broadcastRemark);
	}

	@Override
	public void setTotalCount(String totalCount) {
		super.setTotalCount(totalCount);
		// This must call super: the override of setSenderName below writes to the receiver name,
		// so a plain call would store the count there instead.
		super.setSenderName(totalCount);
	}

	@Override
	public void setTotalWeight(String totalWeight) {
		super.setTotalWeight(totalWeight);
		setSenderPhone(totalWeight);
	}

	/** The sender's name is read back through getReceiverName. */
	@Override
	public void setSenderName(String senderName) {
		// This does not call super, so the sender-name slot keeps the parcel count that
		// setTotalCount stored.
		setReceiverName(senderName);
	}

	@Override
	public void setSenderMobile(String senderMobile) {
		super.setSenderMobile(senderMobile);
		setReceiverAddress(senderMobile);
	}

	@Override
	public void setSenderAddressId(String senderAddressId) {
		super.setSenderAddressId(senderAddressId);
		setGoodsName(senderAddressId);
	}

	@Override
	public void setSenderAddressName(String senderAddressName) {
		super.setSenderAddressName(senderAddressName);
		setGoodsType(senderAddressName);
	}

	@Override
	public void setSenderDetailAddressName(String senderDetailAddressName) {
		super.setSenderDetailAddressName(senderDetailAddressName);
		setWeight(senderDetailAddressName);
	}

	@Override
	public void setSenderLongitude(String senderLongitude) {
		super.setSenderLongitude(senderLongitude);
		setPrice(senderLongitude);
	}

	@Override
	public void setSenderLatitude(String senderLatitude) {
		super.setSenderLatitude(senderLatitude);
		setNote(senderLatitude);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	public void setParcelList(List<ParcelBean> parcels) {
		// The raw cast stores the parcel list as the items list without copying it. Elements read
		// back through getItems are ParcelBean objects.
		setItems((List) parcels);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	public void setQuotationList(List<QuotationBean> quotations) {
		// In the same way, the quotes are stored in the photos slot, and getPhotos yields
		// QuotationBean objects.
		setPhotos((List) quotations);
	}
}
