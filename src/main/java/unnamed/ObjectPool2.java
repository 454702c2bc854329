/*
 * Declares a pool that hands out objects and reports its sizes.
 */
package unnamed;

public interface ObjectPool2<T> {

    T get();

    int size();

    int getFreeCount();

    int getCapacity();

    boolean isEmpty();

    void clear();

    void trim();
}
