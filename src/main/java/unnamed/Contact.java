/*
 * Holds one phone-book person: ids, name, phones, a letter and a registered flag; fromJson builds
 * a fresh Contact from JSON text.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Contact extends BaseModel {
    private String id;
    private String name;
    private boolean registered;
    private String contactId;
    private List<String> phones = new ArrayList<>();
    private String letter;

    public Contact() {
    }

    public String getContactId() {
        return contactId;
    }

    /** The phone book's own id of this person, under which it keeps their postal addresses. */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPhones(List<String> phones) {
        this.phones = phones;
    }


    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public String getName() {
        return name;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public List<String> getPhones() {
        return phones;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public boolean isRegistered() {
        return registered;
    }

    public String getLetter() {
        return letter;
    }

    /**
     * Leaves this object untouched and returns a new Contact, or null when "name" is absent or
     * JSON null; any other required key that is missing makes getString throw JSONException.
     */
    public Contact fromJson(String jsonString) throws JSONException {
        JSONObject object = new JSONObject(jsonString);

        // The local contactId holds the JSON "id" and goes to setId, while the JSON "contactId" is
        // held in objectId.
        String contactId = object.getString("id");
        // "id" is read first, so a missing "id" throws even for input that would otherwise return
        // null here.
        if (object.isNull("name")) {
            return null;
        }
        String name = object.getString("name");
        String objectId = object.getString("contactId");
        String letter = object.getString("letter");

        // "phone" is read as text and parsed again as an array, so a value "[\"111\",\"222\"]"
        // yields two phones.
        JSONArray phoneArray = new JSONArray(object.getString("phone"));
        List<String> phones = new ArrayList<>();
        for (int i = 0; i < phoneArray.length(); i++) {
            phones.add(phoneArray.optString(i));
        }

        Contact contact = new Contact();
        contact.setId(contactId);
        contact.setContactId(objectId);
        // Only the exact text "0" means not registered; any other value, even "", counts as
        // registered.
        if (objectId.equals("0")) {
            contact.setRegistered(false);
        } else {
            contact.setRegistered(true);
        }
        contact.setName(name);
        contact.setPhones(phones);
        contact.setLetter(letter);

        return contact;
    }

    /** The phone-book details screen's name for getPhones. */
    public List<String> getPhoneNumbers() {
        return phones;
    }
}
