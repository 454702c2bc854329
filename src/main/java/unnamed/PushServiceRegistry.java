package unnamed;

/**
 * Holds the configuration entries that the push middleware reads.
 */
public final class PushServiceRegistry {
    private static volatile EntryRegistry registry;

    private PushServiceRegistry() {
    }

    public static void register(EntryRegistry entryRegistry) {
        registry = entryRegistry;
    }

    /**
     * The entry of that type, or null before register or without one.
     */
    public static BaseConfig get(RequestType type) {
        EntryRegistry current = registry;
        return current == null ? null : current.findEntry(type);
    }
}
