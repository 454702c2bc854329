package unnamed;

/**
 * Told whether a task succeeded.
 */
public interface PushTaskCallback {
    void onResult(boolean isSuccess);
}
