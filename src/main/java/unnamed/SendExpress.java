package unnamed;

/**
 * Row type for the send_express table. Each field is bound to the column named in its annotation.
 */
@DbTable(value = "send_express")
public class SendExpress extends RecordHolder {

    @DbColumn(value = "express_name")
    private String expressName;
    @DbColumn(value = "express_status")
    private int expressStatus;
    @DbColumn(value = "express_courier")
    private String expressCourier;
    /**
     * These id columns are longs and hold 0 until set. Only setters are defined here.
     */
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

    public void setExpressStatus(int expressStatus) {
        this.expressStatus = expressStatus;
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
