/*
 * OutputStream that hands every chunk written through write to a cipher object, then forwards the
 * same array to an underlying ZipStream. The cipher is made by the subclass's createCipher, which
 * the constructor calls, so subclass fields are not yet initialized at that moment. The
 * single-byte and whole-array writes both route into the three-argument write. finish closes the
 * current zip entry, close closes the whole stream, and writeBytes skips the cipher.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

abstract class EncryptedOutputStream<T extends ByteReader> extends OutputStream {
    private T cipher;
    private ZipStream stream;

    public EncryptedOutputStream(ZipStream stream, ZipParameters zipParameters, char[] password) throws IOException, ArchiveException {
        this.stream = stream;
        this.cipher = createCipher(stream, zipParameters, password);
    }

    protected abstract T createCipher(OutputStream outputStream, ZipParameters zipParameters, char[] password) throws IOException, ArchiveException;

    public long getBytesWritten() {
        return this.stream.getBytesWritten();
    }

    public void finish() throws IOException {
        this.stream.closeEntry();
    }

    @Override
    public void close() throws IOException {
        this.stream.close();
    }

    @Override
    public void write(int b) throws IOException {
        write(new byte[] {(byte) b});
    }

    @Override
    public void write(byte[] bytes) throws IOException {
        write(bytes, 0, bytes.length);
    }

    @Override
    public void write(byte[] bytes, int offset, int length) throws IOException {
        // The cipher works on the caller's array first, and the stream then writes that same array
        // region, so whatever the cipher leaves there is what gets written.
        this.cipher.read(bytes, offset, length);
        this.stream.write(bytes, offset, length);
    }

    protected T getCipher() {
        return this.cipher;
    }

    /**
     * Goes straight to the stream without passing through the cipher.
     */
    public void writeBytes(byte[] bytes) throws IOException {
        this.stream.write(bytes);
    }
}
