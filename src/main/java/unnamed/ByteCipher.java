/*
 * Contract for a byte transformer: input is fed through update, transform returns bytes, and
 * getBlockSize reports the block size.
 */
package unnamed;

interface ByteCipher {

    void update(byte[] input);

    byte[] transform(byte[] input);

    int getBlockSize();
}
