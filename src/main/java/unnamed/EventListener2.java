package unnamed;

/**
 * Receives the events of a session whose names it subscribed to.
 */
public interface EventListener2 {
    void onEvent(SafeIntentBuilder event);
}
