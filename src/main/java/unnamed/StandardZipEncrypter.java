/*
 * Encrypts byte arrays in place with a stream scheme: each output byte is the key-stream byte XOR
 * the input, and the keys are then updated with the plain byte. The constructor seeds the keys
 * from the password, builds a 12-byte header from random bytes passed through encryptByte, seeds
 * the keys again, writes two CRC bytes into the header and encrypts it. That leaves the key state
 * ready for the data passed to encrypt or read, which must follow in order.
 */
package unnamed;

import java.security.SecureRandom;

public class StandardZipEncrypter implements ByteReader {

    private final ZipCryptoKeys keys;

    private byte[] header;

    public StandardZipEncrypter(char[] password, long crc) throws ArchiveException {
        this.keys = new ZipCryptoKeys();
        initKeys(password, crc);
    }

    private void initKeys(char[] password, long crc) throws ArchiveException {
        if (password == null || password.length <= 0) {
            throw new ArchiveException("input password is null or empty, cannot initialize standard encrypter");
        }

        keys.initKeys(password);
        header = generateHeader();
        // Seeds the keys again so the header's final encryption starts from the password's initial
        // key state rather than the state left by generateHeader.
        keys.initKeys(password);
        // Index 11 gets CRC bits 24 to 31 and index 10 gets bits 16 to 23; for example, crc
        // 0x12345678 puts 0x12 at index 11 and 0x34 at index 10.
        header[11] = (byte) (crc >>> 24);
        header[10] = (byte) (crc >>> 16);
        encrypt(header);
    }

    protected byte encryptByte(byte data) {
        int k = keys.getKeyStreamByte();
        // The keys advance with the plain byte, so bytes must be processed exactly once and in
        // order; skipping or repeating one changes every later byte.
        byte enc = (byte) (k & 0xFF ^ data);
        keys.updateKeys(data);
        return enc;
    }

    /**
     * Encrypts the whole array in place and returns its length; a null array throws
     * NullPointerException.
     */
    public int encrypt(byte[] data) throws ArchiveException {
        if (data == null) {
            throw new NullPointerException();
        }

        int l = data.length;
        read(data, 0, l);
        return l;
    }

    @Override
    public int read(byte[] dest, int destOffset, int len) throws ArchiveException {
        if (len < 0) {
            throw new ArchiveException("invalid length specified to decrpyt data");
        }
        for (int i = destOffset; i < destOffset + len; i++) {
            dest[i] = encryptByte(dest[i]);
        }
        return len;
    }

    protected byte[] generateHeader() {
        byte[] rand = new byte[12];
        SecureRandom random = new SecureRandom();

        for (int i = 0; i < 12; i++) {
            rand[i] = encryptByte((byte) random.nextInt(256));
        }
        return rand;
    }

    /**
     * Returns the field itself, so changes made by a caller alter the stored header.
     */
    public byte[] getHeader() {
        return header;
    }
}
