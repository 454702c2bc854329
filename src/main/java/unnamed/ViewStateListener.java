/*
 * Takes integer state changes; the fullscreen hooks default to not fullscreen and to doing
 * nothing.
 */
package unnamed;

public interface ViewStateListener {
    void onStateChanged(int state);
    default boolean isFullscreen() {
        return false;
    }
    default void onFullscreenChanged(boolean isFullscreen) {

    }
}
