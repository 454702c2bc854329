package unnamed;

import java.io.Closeable;
import java.io.Flushable;

// closable sink object
public final class ClosableSink implements Closeable, 
    Flushable {

    // our own wrapped sink instance
    CacheStore sink;
}
