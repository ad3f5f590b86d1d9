package client.matrix.deck;

/**
 * Exception thrown by a consumer that cannot handle a network message.
 */
public class ConsumerException extends Exception {
    /**
     * Fixed, so the serialized form of this exception stays the same as the class changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Construct an exception with a detail message
     *
     * @param message the detail message
     */
    public ConsumerException(String message) {
        super(message);
    }
}
