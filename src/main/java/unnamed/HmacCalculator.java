/*
 * Computes an HMAC through a JCA Mac behind the ByteCipher interface, for the algorithm name given
 * to the constructor. init must key the Mac before update, transform or finish are used. transform
 * or finish ends a computation and resets the Mac for another one with the same key. A missing
 * algorithm or a rejected key surfaces as a RuntimeException.
 */
package unnamed;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacCalculator implements ByteCipher {
    private String algorithm;
    private Mac mac;
    private int macLength;

    public HmacCalculator(String algorithm) {
        this.algorithm = algorithm;

        try {
            this.mac = Mac.getInstance(algorithm);
            this.macLength = this.mac.getMacLength();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the MAC output length in bytes.
     */
    @Override
    public int getBlockSize() {
        return macLength;
    }

    public void update(byte[] data, int offset, int length) {
        try {
            this.mac.update(data, offset, length);
        } catch (IllegalStateException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public byte[] transform(byte[] input) {
        return this.mac.doFinal(input);
    }

    @Override
    public void init(byte[] key) {
        try {
            this.mac.init(new SecretKeySpec(key, algorithm));
        } catch (InvalidKeyException e) {
            throw new RuntimeException(e);
        }
    }

    public byte[] finish() {
        return mac.doFinal();
    }
}
