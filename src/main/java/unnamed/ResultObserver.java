/*
 * Receives an async task's subscription, success value, error and completion.
 */
package unnamed;

public interface ResultObserver<T> {
    void onSubscribe(SeekableTask task);

    void onSuccess(T data);

    void onError(Throwable e);

    void onComplete();
}
