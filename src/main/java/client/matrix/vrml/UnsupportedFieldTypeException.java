package client.matrix.vrml;

/**
 * Exception thrown for a field type that is not supported.
 */
public class UnsupportedFieldTypeException extends RuntimeException {
    /**
     * Fixed so the serialized form stays compatible as long as the fields are unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Construct an exception with no detail message
     */
    public UnsupportedFieldTypeException() {
        // Unchecked, so callers need not declare it.
        super();
    }

    /**
     * Construct an exception with a detail message
     *
     * @param message the detail message
     */
    public UnsupportedFieldTypeException(String message) {
        super(message);
    }
}
