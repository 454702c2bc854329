package unnamed;

import androidx.lifecycle.LiveData;

/**
 * Holds the themed drawables of the skin in use; SkinManager registers a new set after each skin
 * change.
 */
public final class SkinRegistry {
    private static final SkinRegistry INSTANCE = new SkinRegistry();

    private volatile StateDrawables current;

    private final MainThreadLiveData<StateDrawables> themeData = new MainThreadLiveData<>();

    private SkinRegistry() {
    }

    public static SkinRegistry getInstance() {
        return INSTANCE;
    }

    public void register(StateDrawables drawables) {
        this.current = drawables;
        themeData.setValue(drawables);
    }

    /**
     * Observers get the registered set and each one registered after it.
     */
    public LiveData<StateDrawables> getThemeData() {
        return themeData;
    }
}
