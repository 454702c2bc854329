/*
 * Keeps one AppSession in a static field that stays null until setInstance is called; each call
 * replaces the reference every caller sees.
 */
package unnamed;

import java.util.ArrayList;

public class InstanceHolder {
    private static AppSession instance = null;

    static {
        new ArrayList<>();
    }

    public static AppSession getInstance() {
        return instance;
    }

    public static void setInstance(AppSession appSession) {
        instance = appSession;
    }
}
