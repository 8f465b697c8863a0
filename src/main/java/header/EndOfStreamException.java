package header;

import java.io.IOException;

/**
 * Thrown when a byte is read past the end of the stream.
 */
public final class EndOfStreamException extends IOException {
    /**
     * Carries no message; its type alone tells the caller the stream ended.
     */
    public EndOfStreamException() {
    }
}
