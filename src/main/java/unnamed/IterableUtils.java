/*
 * Static facade that forwards each call to a helper: getItem to IterableSizes.sizeOrDefault,
 * getOnlyElement to IterableFunctions.getElement, and singletonList to SingletonListHelper.
 */
package unnamed;

import java.util.List;

public final class IterableUtils extends IterableFunctions {

    public static <T> int getItem(Iterable<? extends T> iterable, int defaultValue) {
        return IterableSizes.sizeOrDefault(iterable, defaultValue);
    }

    public static <T> T getOnlyElement(Iterable<? extends T> iterable) {
        return IterableFunctions.getElement(iterable);
    }

    public static <T> List<T> singletonList(T element) {
        return SingletonListHelper.singletonList(element);
    }
}
