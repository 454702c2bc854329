package unnamed;

/**
 * Player events. State codes: 1 idle, 2 buffering, 3 prepared, 4 ended, 5 source set, 6 playing,
 * 7 paused.
 */
public interface PlayerEvents {
    /**
     * Told each player state code as it changes.
     */
    interface Listener {
        void onStateChanged(int state);
    }
}
