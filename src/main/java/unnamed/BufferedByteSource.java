/*
 * Declares a buffered byte source that is also a DataSource and a ReadableByteChannel. Callers can
 * read it through typed methods (little-endian or default-order integers, UTF-8 or charset
 * strings, byte arrays), index and option selection, peeking, or an InputStream view.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface BufferedByteSource extends DataSource, ReadableByteChannel {
    /**
     * Deprecated; getBuffer returns the same DataBuffer type without deprecation.
     */
    @Deprecated
    DataBuffer getBufferCompat();

    byte[] readByteArray() throws IOException;

    boolean exhausted() throws IOException;

    String readUtf8() throws IOException;

    int readIntLe() throws IOException;

    short readShortLe() throws IOException;

    long readLongLe() throws IOException;

    InputStream inputStream();

    int select(SelectOptions options) throws IOException;

    long readAllTo(DataSink channel) throws IOException;

    long indexOfByte(byte b) throws IOException;

    String readString(Charset charset) throws IOException;

    DataBuffer getBuffer();

    ByteSequence peek(long byteCount) throws IOException;

    String readUtf8Bytes(long l) throws IOException;

    byte[] readByteArrayOf(long l) throws IOException;

    void require(long byteCount) throws IOException;

    byte readByte() throws IOException;

    void readFully(byte[] b) throws IOException;

    int readInt() throws IOException;

    short readShort() throws IOException;

    void skip(long byteCount) throws IOException;
}
