package unnamed;

import android.text.TextUtils;

/**
 * Utility for the work with underscores.
 */
public class UnderscoreUtils {
    /**
     * If the given string contains '_' returns the last segment.
     *
     * @param str original string.
     * @return last segment after '_'.
     */
    public static String lastSegment(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        String[] array = str.split("_");
        return array.length > 1 ? array[array.length - 1] : str;
    }

}
