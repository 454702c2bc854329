package unnamed;

/**
 * Callback keyed by a string where only onSuccess must be implemented; the start, error, progress
 * and finish hooks default to doing nothing.
 */
public interface ResultCallback4 {
    void onSuccess(String key, Object value);

    default void onStart2(String key) {}
    default void onError(String key, int errorCode, String errorMessage, boolean rewardValid2, boolean rewardValid) {}
    default void onProgress2(String onesTrackId, String uniqueUid, boolean isAutoCacheEnabled) {}
    default void onFinish(String downloadUrl, String onesTrackId, boolean finalRewardValid, boolean fileRewardValid) {}
}
