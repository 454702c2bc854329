/*
 * Exposes its elements of type T through a single iterator() method.
 */
package unnamed;

import java.util.Iterator;

public interface Traversable<T> {
    Iterator<T> iterator();
}
