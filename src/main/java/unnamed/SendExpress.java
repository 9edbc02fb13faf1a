/*
 * Holds one express booking, its fields tagged with send_express column names; the alias setters
 * let code using the station courier list's names (member, company, net, type) fill the same
 * column fields.
 */
package unnamed;

@DbTable(value = "send_express")
public class SendExpress extends RecordHolder {

    /**
     * Written only through setExpressName; none of the alias setters reaches it.
     */
    @DbColumn(value = "express_name")
    private String expressName;
    @DbColumn(value = "express_status")
    private int expressStatus;
    @DbColumn(value = "express_courier")
    private String expressCourier;
    @DbColumn(value = "appoint_netid")
    private long appointNetId;
    @DbColumn(value = "appoint_compid")
    private long appointCompId;
    @DbColumn(value = "appoint_station")
    private String appointStation;
    @DbColumn(value = "appoint_memberid")
    private long appointMemberId;
    @DbColumn(value = "appoint_courier_phone")
    private String appointCourierPhone;

    /**
     * Stored as given, with no range check.
     */
    public void setExpressStatus(int expressStatus) {
        this.expressStatus = expressStatus;
    }

    /** Not a column: the chosen courier's head image, kept for the booking screens. */
    private transient String headImgUrl;

    // The station courier list's names for the fields of the chosen courier.

    public void setMemberId(long memberId) {
        setAppointMemberId(memberId);
    }

    /**
     * Company and net ids go to the appoint columns unchanged.
     */
    public void setCompId(long compId) {
        setAppointCompId(compId);
    }

    public void setNetId(long netId) {
        setAppointNetId(netId);
    }

    /**
     * The courier's name lands in expressCourier.
     */
    public void setMemberName(String memberName) {
        setExpressCourier(memberName);
    }

    /**
     * The phone is kept as text, with no format check.
     */
    public void setMemberPhone(String memberPhone) {
        setAppointCourierPhone(memberPhone);
    }

    /**
     * The company name is stored as the station, not as expressName.
     */
    public void setCompName(String compName) {
        setAppointStation(compName);
    }

    /**
     * The list's type number becomes the stored status.
     */
    public void setType(int type) {
        setExpressStatus(type);
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public long getAppointMemberId() {
        return appointMemberId;
    }

    public void setAppointMemberId(long appointMemberId) {
        this.appointMemberId = appointMemberId;
    }

    public void setAppointCourierPhone(String appointCourierPhone) {
        this.appointCourierPhone = appointCourierPhone;
    }

    public void setAppointNetId(long appointNetId) {
        this.appointNetId = appointNetId;
    }

    public void setAppointStation(String appointStation) {
        this.appointStation = appointStation;
    }

    public void setAppointCompId(long appointCompId) {
        this.appointCompId = appointCompId;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public void setExpressCourier(String expressCourier) {
        this.expressCourier = expressCourier;
    }
}
