/*
 * Wraps an array as a List, null-checking both the given array and the list that ArraysUtilJVM
 * returns.
 */
package unnamed;

import java.util.List;

class ArraysKt extends FallbackLogger {
    public static <T> List<T> asList(T[] array) {
        NullChecks.checkParamNotNull(array, "$this$asList");
        List<T> list = ArraysUtilJVM.asList(array);
        NullChecks.checkNotNullNpe(list, "ArraysUtilJVM.asList(this)");
        return list;
    }
}
