/*
 * Hands out increasing ints from two separate counters under the class lock; the first calls
 * return 201 and 11.
 */
package unnamed;

public class IdGenerator {
    private static int requestId = 200;
    private static int sequence = 10;

    public static synchronized int nextRequestId() {
        return ++IdGenerator.requestId;
    }

    public static synchronized int nextSequence() {
        return ++IdGenerator.sequence;
    }
}
