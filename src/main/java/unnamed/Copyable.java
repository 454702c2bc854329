/*
 * Copy contract bound to ValueHolder2 types, producing a T or filling this object from one.
 */
package unnamed;

public interface Copyable<T extends ValueHolder2<T>> {
    T copy();

    void copyFrom(T t);
}
