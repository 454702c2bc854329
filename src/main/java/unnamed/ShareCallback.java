package unnamed;

/**
 * Told when the content of a share is ready to publish, or that there is nothing to share.
 */
public interface ShareCallback {
    void onReady(ShareContent content);

    void onCancel();

    /**
     * The content could not be made (no link or no entity); the share ends as if cancelled.
     */
    default void onFailure() {
        onCancel();
    }
}
