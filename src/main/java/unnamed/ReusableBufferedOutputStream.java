package unnamed;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Buffered output stream that, once closed, can be reused with a different
 * output stream.
 */
public final class ReusableBufferedOutputStream extends BufferedOutputStream {
  private boolean closed;

  public ReusableBufferedOutputStream(OutputStream out) {
    super(out);
  }

  public ReusableBufferedOutputStream(OutputStream out, int size) {
    super(out, size);
  }

  public void reuse(OutputStream replacement) {
    // Only a closed stream may be reused.
    Assertions.checkState(closed);
    this.out = replacement;
    this.count = 0;
    closed = false;
  }

  @Override
  public void close() throws IOException {
    // Marked closed before flushing, so reuse() is allowed even when flush or the underlying close
    // throws.
    closed = true;
    Throwable ex = null;

    try {
      flush();
    } catch (Throwable t) {
      ex = t;
    }

    // The underlying stream is closed even if flush failed; only the first failure is rethrown.
    try {
      out.close();
    } catch (Throwable t) {
      if (ex == null) {
        ex = t;
      }
    }

    if (ex != null) {
      ExceptionUtil.sneakyThrow(ex);
    }
  }
}
