package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether HMS Core (the HUAWEI ID service app) is installed on the device.
 */
public final class HmsCoreChecker {
    private HmsCoreChecker() {
    }

    public static boolean isAvailable() {
        Context context = AppContext.getContext();
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo("com.huawei.hwid", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
