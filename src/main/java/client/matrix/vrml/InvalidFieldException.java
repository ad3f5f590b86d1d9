package client.matrix.vrml;

/**
 * Exception thrown when a field is given data of another type.
 */
public class InvalidFieldException extends Exception {
    /**
     * Fixed, so the serialized form of this exception stays the same as the class changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Construct an exception with a detail message
     *
     * @param message the detail message
     */
    public InvalidFieldException(String message) {
        super(message);
    }
}
