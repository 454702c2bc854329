package unnamed;

/**
 * Whether the app is in the foreground, as ActivityStack follows it.
 */
public final class AppStateManager {
    private static final AppStateManager INSTANCE = new AppStateManager();

    private AppStateManager() {
    }

    public static AppStateManager getInstance() {
        return INSTANCE;
    }

    public boolean isForeground() {
        return ActivityStack.getInstance().isForeground();
    }
}
