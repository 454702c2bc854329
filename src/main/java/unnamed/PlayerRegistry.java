package unnamed;

/**
 * The player class the video views play through, registered once when a player screen starts.
 */
public final class PlayerRegistry {
    private static volatile Class<?> playerClass;

    private PlayerRegistry() {
    }

    public static void register(Class<?> cls) {
        playerClass = cls;
    }

    public static Class<?> getPlayerClass() {
        return playerClass;
    }
}
