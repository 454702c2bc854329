package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BoundedInputStream extends FilterInputStream {

    /**
     * Integer.MIN_VALUE means no bound; any other value is the number of bytes still allowed since
     * mark.
     */
    private int remaining = Integer.MIN_VALUE;


    public BoundedInputStream(InputStream in) {
        super(in);
    }


    private long clampToRemaining(long n) {
        if (remaining == 0) {
            // If the bound is 0, always return -1 to indicate that EOF has already occurred.
            return -1;
        } else if (remaining != Integer.MIN_VALUE && n > remaining) {
            // A bound is set and the request exceeds it, so only the remaining bytes are allowed.
            return remaining;
        } else {
            return n;
        }
    }


    private void consume(long amount) {
        // An end-of-stream result (-1) from the underlying read leaves the bound unchanged.
        if (remaining == Integer.MIN_VALUE || amount == -1) {
            return;
        }
        remaining -= (int) amount;
    }


    @Override
    public int available() throws IOException {
        return remaining == Integer.MIN_VALUE
                ? super.available() : Math.min(remaining, super.available());
    }


    @Override
    public synchronized void mark(int readlimit) {
        super.mark(readlimit);
        // The readlimit becomes the bound, e.g. mark(10) then reading 4 bytes leaves 6, and a
        // request for 8 gets 6.
        remaining = readlimit;
    }


    @Override
    public int read() throws IOException {
        if (clampToRemaining(1) == -1) {
            return -1;
        }
        int ch = super.read();
        consume(1);
        return ch;
    }


    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        length = (int) clampToRemaining(length);
        if (length == -1) {
            return -1;
        }
        int read = super.read(buffer, offset, length);
        consume(read);
        return read;
    }


    @Override
    public synchronized void reset() throws IOException {
        super.reset();
        // Reset lifts the bound entirely until the next mark.
        remaining = Integer.MIN_VALUE;
    }


    /**
     * Skip the provided number of bytes from the stream. The bound is based on the number of
     * bytes retrieved rather than the number requested.
     */
    @Override
    public long skip(long number) throws IOException {
        number = clampToRemaining(number);
        if (number == -1) {
            // An exhausted bound skips nothing and returns 0, since skip has no end-of-stream
            // marker.
            return 0;
        }
        long skipped = super.skip(number);
        consume(skipped);
        return skipped;
    }
}
