/*
 * Produces the key stream for PKZIP traditional encryption from three int keys. initKeys resets
 * the keys and mixes in each password byte. After that, getKeyStreamByte reads the current stream
 * byte without changing state, and updateKeys advances the keys by one byte, so callers alternate
 * the two for each data byte.
 */
package unnamed;

/**
 * Generates the keys used in PKZIP encryption
 */
public class ZipCryptoKeys {
    /**
     * The three keys are mutated in place by every updateKeys call, so one instance carries the
     * state of one stream.
     */
    private final int[] keys = new int[3];
    private static final int[] CRC_TABLE = new int[256];

    static {
        // Builds the reflected CRC-32 lookup table once per class: each index is shifted right
        // eight times, and the constant is XORed in whenever the low bit was set.
        for (int i = 0; i < 256; i++) {
            int r = i;
            for (int j = 0; j < 8; j++) {
                r = (r & 1) == 1 ? (r >>> 1) ^ 0xedb88320 : r >>> 1;
            }
            CRC_TABLE[i] = r;
        }
    }

    private int crc32Update(int crc, byte b) {
        // Only the low 8 bits of crc ^ b index the table, so a negative byte's sign extension does
        // not matter.
        return (crc >>> 8) ^ CRC_TABLE[(crc ^ b) & 0xff];
    }

    public byte getKeyStreamByte() {
        // Setting bit 1 keeps temp from being 0. The cast keeps bits 8 to 15 of the product. For
        // example, keys[2] = 0 gives temp 2 and 2 * 3 = 6, which is 0 after >>> 8, so the byte is
        // 0.
        int temp = keys[2] | 2;
        return (byte) ((temp * (temp ^ 1)) >>> 8);
    }

    public void updateKeys(byte charAt) {
        keys[0] = crc32Update(keys[0], charAt);
        // Int arithmetic wraps modulo 2^32 here, and the algorithm depends on that; only keys[0]'s
        // low byte is added before the multiply-and-add step.
        keys[1] += keys[0] & 0xff;
        keys[1] = keys[1] * 134775813 + 1;
        // The arithmetic shift plus the byte cast passes keys[1]'s top 8 bits into the CRC update
        // of keys[2].
        keys[2] = crc32Update(keys[2], (byte) (keys[1] >> 24));
    }

    public void initKeys(char[] passwd) {
        // Fixed starting values reset any earlier state, so calling initKeys again restarts the
        // stream for a new password.
        keys[0] = 305419896;
        keys[1] = 591751049;
        keys[2] = 878082192;

        byte[] pwdBytes = CharArrayUtils.toByteArray(passwd);
        for (byte b : pwdBytes) {
            updateKeys((byte) (b & 255));
        }
    }
}
