/*
 * Serializable holder for a contact's name and phone together with a province, city and address
 * string; it has only getters and setters, and each field is null until set.
 */
package unnamed;

import java.io.Serializable;

/**
 * No field is transient, so serialization carries all five strings.
 */
public class ContactInfo implements Serializable {
    private String name;
    private String phone;
    private String province;
    private String city;
    private String address;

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
