/*
 * Serializable holder for a place: an address split into province, city, district, street and
 * number, plus town, country, codes, a point-of-interest name, coordinates, a description and a
 * summary, and the id, name and phone of whoever a booking targets. Every value is set and read as
 * given, except that setTargetId also overwrites district.
 */
package unnamed;

import java.io.Serializable;

public class LocationInfo implements Serializable {
    private String province;
    private String city;
    private String district;
    private String street;
    private String streetNumber;
    /**
     * Nothing keeps this full address in step with the separate parts; each is set on its own.
     */
    private String address;
    private String poiName;
    private String adCode;
    private String cityCode;
    private String town;
    private String country;
    /**
     * Coordinates stay 0.0 until set, so an unset point cannot be told from 0,0.
     */
    private double latitude;
    private double longitude;
    private String description;
    private String summary;

    /**
     * Leaves every String null and both coordinates zero.
     */
    public LocationInfo() {

    }

    public String getProvince() {
        return province;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCountry() {
        return country;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDescription() {
        return description;
    }

    public String getSummary() {
        return summary;
    }
    /**
     * The one the booking is for (a courier or a branch): its id, name and phone.
     */
    private String targetId;
    private String name;
    private String phone;

    /**
     * Keeps the value passed to setTargetId even if setDistrict later changes district, so the two
     * can differ.
     */
    public String getTargetId() {
        return targetId;
    }

    /** createAppointment sends the booked one as toMemberId, which it reads from district. */
    public void setTargetId(String targetId) {
        this.targetId = targetId;
        // Order matters: setDistrict after this call replaces what createAppointment sends, and
        // this call after setDistrict discards the district name; for example, setTargetId("42")
        // makes getDistrict return "42".
        this.district = targetId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
