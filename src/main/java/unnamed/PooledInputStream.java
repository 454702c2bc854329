/*
 * Wraps another InputStream and forwards each call to it, remembering the last IOException thrown
 * by a read or skip so that getException can report it later. Wrappers are recycled: obtain takes
 * one from a shared pool, or makes a new one, and attaches the target stream, while release clears
 * its state and puts it back in the pool. Callers obtain a wrapper, use it, then release it. After
 * release the inner stream is null, so a wrapper must not be used until it is obtained again.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

public final class PooledInputStream extends InputStream {
    /**
     * Shared by all threads, so every poll and offer is done while holding its lock.
     */
    private static final Queue<PooledInputStream> POOL = ClassEquality.createQueue(0);
    private IOException exception;
    private InputStream inputStream;

    PooledInputStream() {
    }

    public static PooledInputStream obtain(InputStream toWrap) {
        PooledInputStream result;
        synchronized (POOL) {
            result = POOL.poll();
        }
        if (result == null) {
            result = new PooledInputStream();
        }
        result.setInputStream(toWrap);
        return result;
    }

    @Override
    public void mark(int readlimit) {
        this.inputStream.mark(readlimit);
    }

    void setInputStream(InputStream toWrap) {
        this.inputStream = toWrap;
    }

    @Override
    public int available() throws IOException {
        return this.inputStream.available();
    }

    @Override
    public void close() throws IOException {
        this.inputStream.close();
    }

    @Override
    public boolean markSupported() {
        return this.inputStream.markSupported();
    }

    public int read() throws IOException {
        try {
            return this.inputStream.read();
        } catch (IOException e) {
            // The exception is kept before rethrowing, so it can still be read after a caller
            // further up catches it.
            this.exception = e;
            throw e;
        }
    }

    public int read(byte[] buffer) throws IOException {
        try {
            return this.inputStream.read(buffer);
        } catch (IOException e) {
            this.exception = e;
            throw e;
        }
    }

    public int read(byte[] buffer, int offset, int byteCount) throws IOException {
        try {
            return this.inputStream.read(buffer, offset, byteCount);
        } catch (IOException e) {
            this.exception = e;
            throw e;
        }
    }

    public synchronized void reset() throws IOException {
        this.inputStream.reset();
    }

    public IOException getException() {
        return this.exception;
    }

    public long skip(long byteCount) throws IOException {
        try {
            return this.inputStream.skip(byteCount);
        } catch (IOException e) {
            this.exception = e;
            throw e;
        }
    }

    public void release() {
        // Clearing both fields keeps a reused wrapper from reporting an old failure or touching an
        // old stream.
        this.exception = null;
        this.inputStream = null;
        synchronized (POOL) {
            POOL.offer(this);
        }
    }
}
