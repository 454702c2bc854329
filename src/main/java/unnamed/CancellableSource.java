package unnamed;

import java.io.IOException;

/**
 * Creates a {@link DataSink} which can be cancelled
 */
public interface CancellableSource {

    DataSink openStream() throws IOException;

    /**
     * Cancels the source from which openStream creates streams.
     */
    void abort();
}
