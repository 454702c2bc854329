/*
 * A cancellable task that accepts a completion callback of the same result type.
 */
package unnamed;

public interface Task<TResult> {
    void cancel();

    void onComplete(Task2<TResult> task);
}
