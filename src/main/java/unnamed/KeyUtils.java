package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keyed, reversible protection of values the app keeps on the device. hashOf turns a value into
 * its stored form under a key text, keyOf gives the value back. The same value and key always
 * give the same stored form, so stored values can still be compared and indexed.
 */
public final class KeyUtils {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private KeyUtils() {
    }

    public static String hashOf(String key, String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key)
                .doFinal(value.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            LogManager.warn("KeyUtils", "hashOf failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * Returns null when the stored text was not made by hashOf under the same key.
     */
    public static String keyOf(String key, String stored) {
        if (TextUtils.isEmpty(stored)) {
            return stored;
        }
        try {
            byte[] out = cipher(Cipher.DECRYPT_MODE, key)
                .doFinal(Base64.decode(stored, Base64.NO_WRAP));
            return new String(out, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            LogManager.warn("KeyUtils", "keyOf failed: " + e.getMessage());
            return null;
        }
    }

    private static Cipher cipher(int mode, String key) throws GeneralSecurityException {
        byte[] digest = MessageDigest.getInstance("SHA-256")
            .digest(String.valueOf(key).getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(Arrays.copyOfRange(digest, 0, 16), "AES"),
            new IvParameterSpec(Arrays.copyOfRange(digest, 16, 32)));
        return cipher;
    }
}
