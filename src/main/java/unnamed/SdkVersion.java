/*
 * Reports whether the device runs API level R (Android 11) or later.
 */
package unnamed;

import android.os.Build;

public class SdkVersion {
    @Deprecated
    public static boolean isAndroid11OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }
}
