/*
 * Process-wide singleton holding an int value and a list of strings published through
 * MainThreadLiveData. Observers added with observeStrings follow the owner's lifecycle, and
 * postStrings pushes a new list to them through setValue.
 */
package unnamed;

import java.util.List;

public class SharedStringStore {
    private int value;

    private final MainThreadLiveData<List<String>> listLiveData = new MainThreadLiveData<>();

    /**
     * The JVM builds instance only when getInstance first reads SingletonHolder, and class
     * initialisation runs once even with concurrent callers.
     */
    private static class SingletonHolder {
        private SingletonHolder() {
        }

        private static final SharedStringStore instance = new SharedStringStore();

    }

    public static SharedStringStore getInstance() {
        return SingletonHolder.instance;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void observeStrings(androidx.lifecycle.LifecycleOwner owner, androidx.lifecycle.Observer<? super List<String>> observer) {
        listLiveData.observe(owner, observer);
    }

    public void postStrings(List<String> strings) {
        listLiveData.setValue(strings);
    }
}
