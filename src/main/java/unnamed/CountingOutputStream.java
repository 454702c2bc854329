package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public class CountingOutputStream extends OutputStream implements RandomAccessSource {

    // Only used when the delegate is not a SegmentedOutputStream
    private long bytesWritten = 0;
    private OutputStream delegate;

    public CountingOutputStream(OutputStream out) {
        this.delegate = out;
    }

    @Override
    public void close() throws IOException {
        delegate.close();
    }

    /**
     * Returns false without seeking unless isDelegateReady holds, so a plain delegate or a
     * segmented one that is not ready never moves.
     */
    public boolean seek(int offset) throws CryptoException2 {
        if (isDelegateReady()) {
            return ((SegmentedOutputStream) delegate).seek(offset);
        }
        return false;
    }

    @Override
    public int readInt() {
        if (isDelegateReady()) {
            return ((SegmentedOutputStream) delegate).readInt();
        }
        return 0;
    }

    @Override
    public long readLong() throws IOException {
        // Unlike seek and readInt, this checks only the delegate's type, not isReady, so a
        // segmented delegate answers even before it is ready.
        if (delegate instanceof SegmentedOutputStream) {
            return ((SegmentedOutputStream) delegate).readLong();
        }
        return bytesWritten;
    }

    public long getPosition() throws IOException {
        if (delegate instanceof SegmentedOutputStream) {
            return ((SegmentedOutputStream) delegate).readLong();
        }
        return bytesWritten;
    }
    /**
     * Gives the same value as getPosition and readLong: the delegate's readLong for a segmented
     * stream, otherwise the byte count.
     */
    public long getCapacity() throws IOException {
        if (delegate instanceof SegmentedOutputStream) {
            return ((SegmentedOutputStream) delegate).readLong();
        }
        return bytesWritten;
    }

    public long getRemaining() {
        if (isDelegateReady()) {
            return ((SegmentedOutputStream) delegate).getRemaining();
        }
        return 0;
    }

    @Override
    public void write(int i) throws IOException {
        // Only the low 8 bits of i are kept by the cast, and the byte still passes through the
        // array write so it is counted.
        this.write(new byte[]{(byte) i});
    }

    @Override
    public void write(byte[] bytes) throws IOException {
        this.write(bytes, 0, bytes.length);
    }

    @Override
    public void write(byte[] bytes, int off, int len) throws IOException {
        this.delegate.write(bytes, off, len);
        // The count advances only after the delegate write returns; if the delegate throws,
        // bytesWritten stays unchanged.
        bytesWritten += len;
    }

    public boolean isDelegateReady() {
        // The instanceof test runs first, so the cast and isReady call are reached only for a
        // SegmentedOutputStream.
        return delegate instanceof SegmentedOutputStream && ((SegmentedOutputStream) delegate).isReady();
    }
}
