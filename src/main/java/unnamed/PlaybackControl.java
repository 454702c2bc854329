/*
 * Declares playback controls whose default bodies do nothing, so implementers override only what
 * they need; listeners are ExoPlayer Player.EventListener instances.
 */
package unnamed;

public interface PlaybackControl {

    default void start() {
    }

    default void pause() {
    }

    default void stop() {
    }

    default void release() {
    }

    default void setEventListener(com.google.android.exoplayer2.Player.EventListener o) {
    }

    default void removeEventListener(com.google.android.exoplayer2.Player.EventListener o) {
    }
}
