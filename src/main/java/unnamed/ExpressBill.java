/*
 * Maps one row of the express_bill table to fields through the DbTable and DbColumn annotations,
 * so the code reading those annotations fills and stores it by column name. The getters and
 * setters only expose the fields.
 */
package unnamed;

import java.util.Date;

/**
 * One tracking step of a waybill.
 */
@DbTable(name = "express_bill")
public class ExpressBill extends RecordHolder {
	/**
	 * billNo has package access rather than private, so classes in this package can read it
	 * without the getter.
	 */
	@DbColumn(name = "bill_no")
	String billNo;
	@DbColumn(name = "express_name")
	private String expressName;
	@DbColumn(name = "time")
	private Date time;
	@DbColumn(name = "context")
	private String context;

	public String getBillNo() {
		return billNo;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	public String getExpressName() {
		return expressName;
	}

	public void setExpressName(String expressName) {
		this.expressName = expressName;
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}
}
