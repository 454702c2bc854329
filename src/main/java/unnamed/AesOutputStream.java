/*
 * Encrypts data with an AesCipher by passing it to the parent stream in whole 16-byte blocks:
 * writes of any size are gathered in a one-block buffer, full blocks go straight through, and the
 * leftover tail is held back. The salt and password verifier are written as soon as the cipher is
 * created. finish pushes any partial last block through before appending the cipher's MAC.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

class AesOutputStream extends EncryptedOutputStream<AesCipher> {

    private static final int AES_BLOCK_SIZE = 16;

    /**
     * Holds at most 15 pending bytes between calls; bufferLength counts the valid ones.
     */
    private byte[] buffer = new byte[AES_BLOCK_SIZE];
    private int bufferLength = 0;

    public AesOutputStream(ZipStream zipStream, ZipParameters zipParameters, char[] password) throws IOException,
            ArchiveException {
        super(zipStream, zipParameters, password);
    }

    private void writeAesHeader(AesCipher aesCipher) throws IOException {

        writeBytes(aesCipher.getSalt());
        writeBytes(aesCipher.getPasswordVerifier());

    }

    @Override
    protected AesCipher createCipher(OutputStream outputStream, ZipParameters zipParameters, char[] password) throws IOException,
            ArchiveException {

        AesCipher aesCipher = new AesCipher(password, zipParameters.getKeyStrength());
        writeAesHeader(aesCipher);
        return aesCipher;

    }

    @Override
    public void finish() throws IOException {
        // Sends the last partial block before the MAC is read and written.
        if (bufferLength != 0) {
            super.write(this.buffer, 0, bufferLength);
            this.bufferLength = 0;
        }
        writeBytes(getCipher().getMac());
        super.finish();
    }

    @Override
    public void write(int value) throws IOException {
        write(new byte[] { (byte) value });
    }

    @Override
    public void write(byte[] inputBuffer) throws IOException {
        write(inputBuffer, 0, inputBuffer.length);
    }

    @Override
    public void write(byte[] inputBuffer, int start, int length) throws IOException {
        // Example: with 10 bytes buffered, a 40-byte write fills the block with 3 and sends it,
        // keeps the last 5 of the remaining 37, and sends the other 32 straight through.
        if (length < (AES_BLOCK_SIZE - bufferLength)) {
            // not enough for a full block, keep it buffered
            System.arraycopy(inputBuffer, start, buffer, bufferLength, length);
            bufferLength += length;
            return;
        } else {
            System.arraycopy(inputBuffer, start, buffer, bufferLength, AES_BLOCK_SIZE - bufferLength);
            super.write(buffer, 0, buffer.length);
            // start and length must be advanced before bufferLength is reset, because both use its
            // old value.
            start = start + AES_BLOCK_SIZE - bufferLength;
            length = length - (AES_BLOCK_SIZE - bufferLength);
            bufferLength = 0;
        }

        if (length % AES_BLOCK_SIZE != 0) {
            bufferLength = length % AES_BLOCK_SIZE;
            System.arraycopy(inputBuffer, start + length - bufferLength, buffer, 0, bufferLength);
            length = length - bufferLength ;
        }

        super.write(inputBuffer, start, length);
    }

}
