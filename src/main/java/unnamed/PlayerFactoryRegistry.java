package unnamed;

/**
 * The factory class the video views build their cached media through, registered once when a
 * player screen starts.
 */
public final class PlayerFactoryRegistry {
    private static volatile Class<?> factoryClass;

    private PlayerFactoryRegistry() {
    }

    public static void register(Class<?> cls) {
        factoryClass = cls;
    }
}
