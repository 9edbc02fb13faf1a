package unnamed;

/** A row of the address picker dialog (SimpleTextAdapter): an address. */
public class SimpleTextItem extends ContactAddress {
}
