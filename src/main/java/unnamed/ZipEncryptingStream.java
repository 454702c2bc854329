/*
 * Output stream that encrypts zip entry data with StandardZipEncrypter. createCipher seeds the
 * encrypter either from the entry's DOS modification time or from its CRC, and writes the
 * encrypter's header bytes before returning it. All write overloads end in the three-argument
 * write of the superclass.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

class ZipEncryptingStream extends EncryptedOutputStream<StandardZipEncrypter> {

  public ZipEncryptingStream(ZipStream stream, ZipParameters parameters, char[] password)
      throws IOException {
    super(stream, parameters, password);
  }

  @Override
  protected StandardZipEncrypter createCipher(OutputStream stream, ZipParameters parameters,
      char[] password) throws IOException {
    StandardZipEncrypter zipEncrypter;

    long startTime = computeStartValue(parameters);
    zipEncrypter = new StandardZipEncrypter(password, startTime);
    writeBytes(zipEncrypter.getHeader());

    return zipEncrypter;
  }

  private long computeStartValue(ZipParameters parameters) {
    if (parameters.useModifiedTimeKey()) {
      // Only the low 16 bits of the DOS time are kept, moved into the upper half. For example, a
      // DOS time of 0x12345678 gives 0x56780000.
      return (ZipUtil.toDosTime(parameters.getLastModifiedTime()) & 0xffffL) << 16;
    } else {
      return parameters.getCrc();
    }
  }

  @Override
  public void write(int b) throws IOException {
    // A single byte is wrapped in a one-element array, so it takes the same encrypting path as a
    // buffer write.
    write(new byte[]{(byte) b});
  }

  @Override
  public void write(byte[] b) throws IOException {
    write(b, 0, b.length);
  }

  @Override
  public void write(byte[] buf, int pos, int len) throws IOException {
    super.write(buf, pos, len);
  }
}
