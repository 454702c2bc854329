/*
 * Null-tolerant helpers for collections and arrays, where a null container counts as empty with
 * size 0.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public class ArrayUtils {
    public static boolean isEmpty(Collection<?> par) {
        return size(par) == 0;
    }

    public static boolean isEmpty(Object[] par) {
        return par == null || par.length == 0;
    }

    public static int size(Collection<?> par) {
        return par == null ? 0 : par.size();
    }

    public static int size(Object[] par) {
        return par == null ? 0 : par.length;
    }

    public static int lengthOf(int[] par) {
        return par == null ? 0 : par.length;
    }

    /**
     * Negative, out-of-range and null-list cases all return null instead of throwing, e.g. index 3
     * on a three-element list gives null; a stored null element also returns null, so the two
     * cases look the same.
     */
    public static <T> T getOrNull(List<T> list, int index) {
        if (index >= 0 && index < size(list)) {
            return list.get(index);
        } else {
            return null;
        }
    }

    public static <T> T getOrNull(T[] array, int index) {
        if (index >= 0 && index < size(array)) {
            return array[index];
        } else {
            return null;
        }
    }
}
