package unnamed;

/**
 * Callback with one boolean result.
 */
public interface BooleanCallback {
    void onResult(boolean result);
}
