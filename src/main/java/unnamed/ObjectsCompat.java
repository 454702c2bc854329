package unnamed;

import android.os.Build;

import java.util.Arrays;
import java.util.Objects;

/**
 * Helper for accessing features in {@link Objects}.
 */
public class ObjectsCompat {

    /**
     * Encapsulates {@link Objects#hash}.
     *
     * @param values Values to be hashed
     * @return Hashed values
     */
    public static int hash(Object... values) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return Arrays.hashCode(values);
        } else {
            return Objects.hash(values);
        }
    }

    /**
     * Encapsulates {@link Objects#toString(Object, String)}.
     *
     * @param o Object to convert to a string
     * @param nullDefault String to return if {@code o} is null
     * @return Expected string or value by default
     */
    public static String toStringOrDefault(Object o, String nullDefault) {
        return (o != null) ? o.toString() : nullDefault;
    }

    /**
     * Encapsulates {@link Objects#equals(Object, Object)}.
     *
     * @param a One object to compare
     * @param b Other object to compare
     * @return if objects equal
     */
    public static boolean equals(Object a, Object b) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return (a == b) || (a != null && a.equals(b));
        } else {
            return Objects.equals(a, b);
        }
    }

}
