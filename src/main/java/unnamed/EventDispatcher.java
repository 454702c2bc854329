package unnamed;

/**
 * The app-wide event bus: one instance, so every session and every post share its EventBus.
 */
public final class EventDispatcher extends EventBusHolder {
    private static final EventDispatcher INSTANCE = new EventDispatcher();

    private EventDispatcher() {
    }

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }
}
