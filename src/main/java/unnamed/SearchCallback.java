package unnamed;

/**
 * Told of a casting session on a DLNA renderer by DlnaClient, and of a device search that found
 * nothing by DeviceSearchDialog.
 */
public interface SearchCallback {
    /**
     * The renderer is taking the video; pending is true when the already selected device is
     * reused.
     */
    void onAirStarting(boolean pending);

    void onAirStarted();

    void onAirStartFailed();

    void onAirStopped();

    void onPlaying();

    void onPaused();

    void onPositionChanged(long position);

    /**
     * The cast video is near its end; the next one should be cast.
     */
    void onPlayNext();

    /**
     * No renderer was found within the search time.
     */
    void onSearchTimeout();
}
