package unnamed;

import androidx.lifecycle.MutableLiveData;

/**
 * Holds the current dark mode as LiveData; ActivityStack posts the new value when the night mode
 * of the app changes.
 */
public final class DarkModeManager {
    private static final DarkModeManager INSTANCE = new DarkModeManager();

    private final MutableLiveData<Boolean> darkModeData = new MutableLiveData<>(DarkModeUtils.isDarkMode());

    private DarkModeManager() {
    }

    public static DarkModeManager getInstance() {
        return INSTANCE;
    }

    public MutableLiveData<Boolean> getDarkModeData() {
        return darkModeData;
    }
}
