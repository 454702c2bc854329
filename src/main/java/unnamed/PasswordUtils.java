package unnamed;

import android.text.TextUtils;

/**
 * Checks an entered password against the stored form (PasswordCodec.encode). With no stored
 * password nothing matches.
 */
public final class PasswordUtils {
    private PasswordUtils() {
    }

    public static boolean matches(String input, String stored) {
        return !TextUtils.isEmpty(stored) && stored.equals(PasswordCodec.encode(input));
    }
}
