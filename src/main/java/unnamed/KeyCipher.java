package unnamed;

/**
 * Opens the vendor keys that AppKeys holds in encrypted form. The key material is not part of
 * this source, so nothing is decrypted: every key reads as absent (null) and the channels that
 * need one stay unconfigured.
 */
public final class KeyCipher {
    private KeyCipher() {
    }

    public static String decrypt(String cipherText) {
        return null;
    }
}
