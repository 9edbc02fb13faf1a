/*
 * Models a company record and turns a company-list server response into Company objects.
 * parseCompanies first scans the raw text for error markers, then reads a success flag and a data
 * array, and builds one Company per element with its id, name and first letter, stamping each with
 * the caller's member id. JSON and runtime failures inside the parse reach the caller as
 * JSONException. parseCompanies reads no field of the instance it is called on, so a blank Company
 * can serve as the parser, and it fills only compId, compName, firstLetter and memberId.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class Company extends RecordHolder {

    private Long compId;//公司id
    private Long parentId;
    private Long userId;
    private Long memberId;
    private String compName;//公司名称
    private String shortName;//公司简称
    private String phone;//电话号码
    private String firstLetter;//首字母
    private int type;//类型
    private String address;//货主地址
    private String contact;//联系人
    private String remark;//备注
    private String image;//头像地址
    private String logo;//公司logo地址
    private double latitude;//纬度
    private double longitude;//经度
    private String distance;//距离

    /**
     * 查询公司信息
     *
     * @param resp     服务器返回数据
     * @param memberId 会员id
     */
    public List<Company> parseCompanies(String resp, String memberId) throws JSONException {

        // The error check runs before the try, so a null resp fails with NullPointerException; a
        // response whose text holds errCode or subErrCode anywhere, even inside a value, is thrown
        // as JSONException carrying its message field.
        List<Company> companies = new ArrayList<Company>();

        // 出错处理
        if (resp.contains("errCode") || resp.contains("subErrCode"))
            throw new JSONException(new SafeJsonObject(resp).getString("message"));

        try {
            SafeJsonObject respJsonObject = new SafeJsonObject(resp);
            Company company;

            // A false success flag gives an empty list, not an exception.
            if (!respJsonObject.getBoolean("success")) return companies;

            JSONArray dataJsonArray = respJsonObject.getJSONArray("data");

            // One Company per element of data, in array order; an empty array gives an empty list.
            for (int i = 0; i < dataJsonArray.length(); i++) {
                company = new Company();

                SafeJsonObject jsonObject = new SafeJsonObject(dataJsonArray.getJSONObject(i));

                company.setCompId(jsonObject.getLong("compId"));
                company.setCompName(jsonObject.getString("compName"));
                company.setFirstLetter(jsonObject.getString("firstLetter"));
                // memberId is parsed again for every element; a null or non-numeric string such as
                // "abc" makes Long.parseLong throw NumberFormatException, which the
                // RuntimeException handler turns into JSONException.
                company.setMemberId(Long.parseLong(memberId));

                companies.add(company);
            }


        } catch (RuntimeException e) {
            // Runtime errors are rewrapped with the same message, so JSONException is the only
            // failure type callers have to catch.
            throw new JSONException(e.getMessage());
        } catch (JSONException e) {
            throw new JSONException(e.getMessage());
        }

        return companies;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public Long getMemberId() {
        return memberId;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    public Long getCompId() {
        return compId;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setCompId(Long compId) {
        this.compId = compId;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCompName() {
        return compName;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getShortName() {
        return shortName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getType() {
        return type;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getAddress() {
        return address;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getContact() {
        return contact;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getRemark() {
        return remark;
    }

    public String getLogo() {
        return logo;
    }

    public String getDistance() {
        return distance;
    }

    public String getImage() {
        return image;
    }
}
