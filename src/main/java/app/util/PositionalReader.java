package app.util;

import java.io.IOException;

/**
 * Reads binary data at a given position.
 */
public interface PositionalReader {
    /** Closes the underlying binary data of this reader. */
    void close() throws IOException;

    /**
     * Gets the length of the underlying binary data.
     *
     * @throws IOException If there was a problem when connecting to the underlying data.
     * @return The length in bytes of the data.
     */
    long getLength() throws IOException;

    /**
     * Reads the specified number of bytes from the underlying binary data, starting at the
     * given position.
     */
    int readAt(long position, byte[] buffer, int offset, int length) throws IOException;
}
