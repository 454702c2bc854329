/*
 * Compresses written bytes with a java.util.zip Deflater at the level from CompressionOptions, and
 * passes the compressed output to the parent stream's write through one reusable buffer. Each
 * write feeds in its input and drains output until the deflater asks for more. finish flushes what
 * remains, frees the deflater and then finishes the parent.
 */
package unnamed;

import java.io.IOException;
import java.util.zip.Deflater;

class DeflaterOutputStream extends DeflaterBaseStream {
  private byte[] buffer;
  protected Deflater deflater;

  public DeflaterOutputStream(UriFilter uriFilter, CompressionOptions options, int bufferSize) {
    super(uriFilter);

    // true selects raw deflate data with no zlib header or checksum.
    deflater = new Deflater(options.getCompressionLevel(), true);

    buffer = new byte[bufferSize];
  }

  private void drainDeflater() throws IOException {
    int length = deflater.deflate(buffer, 0, buffer.length);

    if (length > 0) {
      super.write(buffer, 0, length);
    }
  }

  @Override
  public void finish() throws IOException {
    if (!deflater.finished()) {
      deflater.finish();

      while (!deflater.finished()) {
        drainDeflater();
      }
    }

    deflater.end();

    super.finish();
  }

  @Override
  public void write(final int data) throws IOException {
    write(new byte[] {(byte) data}, 0, 1);
  }

  @Override
  public void write(final byte[] data) throws IOException {
    write(data, 0, data.length);
  }

  @Override
  public void write(final byte[] data, final int off, final int len) throws IOException {
    deflater.setInput(data, off, len);

    while (!deflater.needsInput()) {
      drainDeflater();
    }
  }
}
