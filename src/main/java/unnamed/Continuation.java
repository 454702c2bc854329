/*
 * Callback contract with a Resolver context and a single resumeWith entry point.
 */
package unnamed;

public interface Continuation<T> {
    Resolver getContext();

    void resumeWith(Object result);
}
