package unnamed;

/**
 * Listener handed to the station and courier list adapters for their row buttons; the adapters
 * keep it without calling it.
 */
public interface ActionListener {
}
