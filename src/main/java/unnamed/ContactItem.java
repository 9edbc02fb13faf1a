package unnamed;

/** An address of a phone-book contact, as ContactAddressQuery reads it. */
public class ContactItem extends ContactInfo {
}
