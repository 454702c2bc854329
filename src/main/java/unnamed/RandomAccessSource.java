/*
 * Reads an int or a long from a source; only the long read declares IOException.
 */
package unnamed;

import java.io.IOException;

public interface RandomAccessSource {
    int readInt();

    long readLong() throws IOException;
}
