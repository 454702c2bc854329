/*
 * Returns Collections.singletonList for an element, checked for null: an immutable list of size
 * one that may hold a null element.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

class SingletonListHelper {
  public static <T> List<T> singletonList(T element) {
    List list = Collections.singletonList(element);

    NullChecks.checkNotNullNpe(list, "java.util.Collections.singletonList(element)");

    return list;
  }
}
