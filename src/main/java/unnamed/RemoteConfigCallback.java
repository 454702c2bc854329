package unnamed;

/**
 * Told when fetched remote config values have been applied.
 */
public interface RemoteConfigCallback {
    void onConfigApplied();
}
