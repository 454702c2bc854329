package unnamed;

/**
 * Receives the outcome of a request named by its action: the start (with an optional loading
 * message), the data on success, a backend result code other than success, or a thrown error.
 * Only onSuccess must be implemented; the other callbacks default to doing nothing.
 *
 * @param <T> type of the data on success
 */
public interface RequestCallback<T> {
    void onSuccess(String action, T data);

    default void onStart(String action, String message) {
    }

    default void onFailure(String action, int code, Object data, String message) {
    }

    default void onError(String action, Throwable throwable) {
    }
}
