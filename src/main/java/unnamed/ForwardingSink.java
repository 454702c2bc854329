/*
 * Wraps another DataSink and passes each write, flush, close and timeout call straight to it, so a
 * subclass overrides only the calls it needs to change. The wrapped sink is fixed at construction
 * and cannot be null.
 */
package unnamed;

import java.io.IOException;

/**
 * A {@code Sink} which forwards calls to another.
 */
public abstract class ForwardingSink implements DataSink {
    private final DataSink delegate;

    public ForwardingSink(DataSink delegate) {
        if (delegate == null) {
            throw new IllegalArgumentException("delegate == null");
        }

        this.delegate = delegate;
    }

    @Override
    public void write(DataBuffer source, long byteCount) throws IOException {
        delegate.write(source, byteCount);
    }

    @Override
    public void close() throws IOException {
        delegate.close();
    }

    @Override
    public void flush() throws IOException {
        delegate.flush();
    }

    @Override
    public TimeoutPolicy timeout() {
        return delegate.timeout();
    }

    @Override
    public String toString() {
        // Prints the subclass's simple name around the wrapped sink's text, e.g. a subclass
        // Counting over sink S gives "Counting(S)".
        return getClass().getSimpleName() + "(" + delegate.toString() + ")";
    }
}
