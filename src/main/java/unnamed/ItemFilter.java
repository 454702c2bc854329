/*
 * Single-method predicate deciding whether an item of type T passes.
 */
package unnamed;

public interface ItemFilter<T> {
    boolean test(T t);
}
