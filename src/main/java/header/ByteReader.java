package header;

import java.io.IOException;

public interface ByteReader {
    /**
     * Unsigned values come back widened, so they are never negative.
     */
    int readUnsignedShort() throws IOException;

    short readUnsignedByte() throws IOException;

    long skip(long total) throws IOException;
}
