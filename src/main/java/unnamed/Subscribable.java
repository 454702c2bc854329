/*
 * Source that takes a ResultObserver of T or a supertype through subscribe.
 */
package unnamed;

public interface Subscribable<T> {
    void subscribe(ResultObserver<? super T> observer);
}
