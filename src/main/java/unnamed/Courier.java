/*
 * Models a courier as a row of TB_COURIER and builds one from two different server shapes.
 * fromJson reads an express-member object with keys such as expMemberName and derives flagAuth
 * from casMemberId. parseCourier reads a member object, splits compAddress at a bar into address
 * and detail, and formats distance. Each parser reads no field of the instance it is called on and
 * returns a new Courier, or null for null or empty input. The alias setters let the task screen
 * fill courier fields under its own names.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:快递员
 */
@DbTable(name = "TB_COURIER")
public class Courier extends RecordHolder {

    /**
     * Filled only by fromJson, from the id key; parseCourier leaves it null.
     */
    @DbColumn(name = "COURIER_ID")
    private String courierId;// 快递员ID
    @DbColumn(name = "COURIER_NAME")
    private String courierName;// 快递员姓名
    @DbColumn(name = "COURIER_MOBILE")
    private String courierMobile;// 联系电话
    @DbColumn(name = "ADDRESS")
    private String address;// 地址
    @DbColumn(name = "ADDRESS_DETAIL")
    private String addressDetail;//详情地址
    private String memberName;
    private String memberPhone;
    @DbColumn(name = "COMP_ID")
    private String compId;// 公司ID
    @DbColumn(name = "COMP_NAME")
    private String compName;
    @DbColumn(name = "ADDR_ID")
    private String addressId;// 联系地址id
    @DbColumn(name = "NET_ID")
    private String netId;
    @DbColumn(name = "NET_NAME")
    private String netName;
    @DbColumn(name = "HEAD_IMAGE_URL")
    private String headImageUrl;// 头像地址
    @DbColumn(name = "CREATE_TIME")
    private String createTime;// 创建时间
    @DbColumn(name = "CREATE_USER_ID")
    private String createUserId;// 创建人
    /**
     * 1 when fromJson finds a casMemberId that is neither empty nor "0", otherwise 0; parseCourier
     * leaves it at 0.
     */
    @DbColumn(name = "FLAG_AUTH")
    private int flagAuth;
    @DbColumn(name = "DISTANCE")
    private String distance;
    @DbColumn(name = "CAS_MEMBER_ID")
    private String casMemberId;
    @DbColumn(name = "LAT")
    private String lat;
    @DbColumn(name = "LNG")
    private String lng;

    /**
     * Both parsers start from this constructor, so any field they skip stays null, and flagAuth
     * stays 0.
     */
    public Courier() {
    }

    // The accepted task's names for the courier it shows (DjjDetailsHandler).

    public void setStatusTitle(String netName) {
        // Each setter in this group only forwards to the plain setter of one field, here netName.
        setNetName(netName);
    }

    public void setWaybillNo(String compName) {
        setCompName(compName);
    }

    public void setPhotoUrl(String headImageUrl) {
        setHeadImageUrl(headImageUrl);
    }

    /** The courier's member id. */
    public void setSenderName(String memberId) {
        setCasMemberId(memberId);
    }

    public void setReceiverName(String courierName) {
        setCourierName(courierName);
    }

    /**
     * Stores its argument in courierMobile, the value getCourierMobile returns.
     */
    public void setReceiverAddress(String courierMobile) {
        setCourierMobile(courierMobile);
    }

    public void setContactAddress(String address) {
        setAddress(address);
    }

    public void setContactAddressDetail(String addressDetail) {
        setAddressDetail(addressDetail);
    }

    /**
     * Splits a fixed sample address at its first bar and hands the parts to LogUtils.logNoOp; it
     * reads and writes no field, so parseCourier's result does not depend on it.
     */
    private void logTestAddress() {
        String testAddress = "示例省-示例区|示例路1号示例园区";
        if (testAddress.contains("|")) {
            String ac = testAddress.substring(0, testAddress.indexOf("|"));
            String ad = testAddress.substring(testAddress.indexOf("|"), testAddress.length());
            LogUtils.logNoOp("AAA", ac);
            LogUtils.logNoOp("AAA", ad);
        } else {
            LogUtils.logNoOp("AAA", testAddress);
        }
    }

    public Courier fromJson(JSONObject jsonObject) {
        // Null input gives null rather than an empty Courier.
        Courier courier = null;
        if (jsonObject == null)
            return courier;
        courier = new Courier();
        try {
            SafeJsonObject json = new SafeJsonObject(jsonObject);
            courier.setCourierId(json.getString("id"));
            courier.setCourierName(json.getString("expMemberName"));
            courier.setCourierMobile(json.getString("expMemberPhone"));
            // The detailed address goes whole into address; this parser sets neither
            // addressDetail, distance nor lat and lng.
            courier.setAddress(json.getString("expMemberDetailedAddress"));

            courier.setNetId(json.getString("netId"));
            courier.setNetName(json.getString("netName"));
            courier.setCompId(json.getString("compId"));
            courier.setCompName(json.getString("compName"));
            courier.setHeadImageUrl(json.getString("imgUrl"));
            courier.setCreateTime(json.getString("createTime"));
            courier.setCreateUserId(json.getString("createUserId"));
            courier.setAddressId(json.getString("expMemberAddressId"));
            // Worked example: casMemberId "8812" gives flagAuth 1, while "" or "0" gives 0.
            courier.setCasMemberId(json.getString("casMemberId"));
            //1：已认证、0：未认证
            if (!"".equals(json.getString("casMemberId")) && !"0".equals(json.getString("casMemberId"))) {
                courier.setFlagAuth(1);
            } else {
                courier.setFlagAuth(0);
            }

        } catch (JSONException e) {
            // The JSONException is printed and swallowed, so the caller gets the Courier filled up
            // to the failing key, with the fields after it still unset.
            e.printStackTrace();

        }
        return courier;
    }


    public void setFlagAuth(int flagAuth) {
        this.flagAuth = flagAuth;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setCasMemberId(String casMemberId) {
        this.casMemberId = casMemberId;
    }

    public String getCasMemberId() {
        return casMemberId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getNetName() {
        return netName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getNetId() {
        return netId;
    }

    public void setNetName(String netName) {
        this.netName = netName;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setNetId(String netId) {
        this.netId = netId;
    }

    public int getFlagAuth() {
        return flagAuth;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getCourierName() {
        return courierName;
    }

    public Courier parseCourier(String json) throws JSONException {
        Courier courier = null;
        // Null or empty text gives null; past this point the method catches nothing, so JSON
        // errors reach the caller, unlike in fromJson.
        if (TextUtils.isEmpty(json))
            return courier;

        courier = new Courier();
        SafeJsonObject js = new SafeJsonObject(json);
        courier.setCourierName(js.getString("memberName"));
        courier.setCourierMobile(js.getString("memberPhone"));
        courier.setCompId(js.getString("compId"));
        courier.setCompName(js.getString("compName"));
        courier.setNetId(js.getString("netId"));
        courier.setNetName(js.getString("netName"));
        courier.setHeadImageUrl(js.getString("imageUrl"));
        // The address id comes from compAddressId, a different key from fromJson's
        // expMemberAddressId.
        courier.setAddressId(js.getString("compAddressId"));
        logTestAddress();
        String address = js.getString("compAddress");
        // Worked example: "North-East|Gate 3" becomes address "North-East" and detail "Gate 3";
        // only the first bar splits, so "a|b|c" gives "a" and "b|c". With no bar the whole text
        // becomes the address and addressDetail stays null.
        if (address.contains("|")) {
            String addr = address.substring(0, address.indexOf("|"));
            String ad = address.substring(address.indexOf("|") + 1, address.length());
            courier.setAddress(addr);
            courier.setAddressDetail(ad);
        } else {
            courier.setAddress(address);
        }
        // Passes the distance and 1 to StringUtils.roundTo and keeps the result as text, since
        // distance is stored as a String.
        courier.setDistance(StringUtils.roundTo(js.getDouble("distance"), 1) + "");
        // memberId from this shape becomes casMemberId, but flagAuth is not derived from it here.
        courier.setCasMemberId(js.getString("memberId"));

        return courier;
    }

    public String getCourierMobile() {
        return courierMobile;
    }

    public void setCourierName(String courierName) {
        this.courierName = courierName;
    }

    public String getAddress() {
        return address;
    }

    public void setCourierMobile(String courierMobile) {
        this.courierMobile = courierMobile;
    }

    public String getCompName() {
        return compName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCourierId() {
        return courierId;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    public String getCompId() {
        return compId;
    }

    public void setCourierId(String courierId) {
        this.courierId = courierId;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setCompId(String compId) {
        this.compId = compId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getMemberPhone() {
        return memberPhone;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setMemberPhone(String memberPhone) {
        this.memberPhone = memberPhone;
    }
}
