package digest;

import java.security.MessageDigest;

/**
 * Holds one SHA-256 digest for the pool that creates it.
 */
public final class DigestContainer {
    /**
     * A MessageDigest keeps state, so one must be used by one thread at a time.
     */
    public final MessageDigest digest;

    public DigestContainer(MessageDigest digest) {
        this.digest = digest;
    }
}
