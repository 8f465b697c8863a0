package oaidcore;

/**
 * A failure while reading the OAID.
 */
public class OaidException extends RuntimeException {
    /**
     * Unchecked, so callers need not declare it.
     */
    public OaidException(String message) {
        super(message);
    }

    public OaidException(Throwable cause) {
        super(cause);
    }
}
