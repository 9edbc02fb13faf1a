/*
 * Plain data holder for one activity: display texts, an image address and a link, a status, a
 * contact address and phone, a start and end time, a position, a count and a remark, each set and
 * read through its own accessor with no checks or conversions.
 */
package unnamed;

public class ActivityInfo {

    private String title;
    private String subtitle;
    private String imageUrl;
    private String link;
    private String status;
    private String address;
    private String phone;

    /**
     * Start and end are stored as given; nothing here checks that the end comes after the start or
     * fixes a unit, so callers must agree on one.
     */
    private long startTime;
    private long endTime;

    /**
     * Coordinates stay 0.0 until set, so an unset position cannot be told apart from a real point
     * at 0,0.
     */
    private double longitude;
    private double latitude;
    private int count;
    private String remark;

    /**
     * Leaves every String null and every number zero; callers fill the object through the setters.
     */
    public ActivityInfo() {

    }

    public String getTitle() {
        return this.title;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLink() {
        return this.link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPhone() {
        return phone;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getCount() {
        return count;
    }

    public String getRemark() {
        return remark;
    }

    public String getStatus() {
        return status;
    }
}
