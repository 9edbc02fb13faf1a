/*
 * Serializable holder for a postal address split into province, city, district and street, plus a
 * separate full address string; every field is null until its setter runs.
 */
package unnamed;

import java.io.Serializable;

/**
 * Serializable lets a whole instance be written out with Java serialization, since each field is a
 * plain String.
 */
public class AddressInfo implements Serializable {
    private String province;
    private String city;
    private String district;
    private String street;
    /**
     * The full address is stored apart from the four parts and is never built from them here.
     */
    private String address;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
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

    public void setStreet(String street) {
        this.street = street;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
