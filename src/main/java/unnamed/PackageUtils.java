/*
 * Reports whether a package has a launch intent; false comes back both when no PackageManager is
 * available and when the package has no launch intent.
 */
package unnamed;

import android.content.pm.PackageManager;

/**
 * 应用包工具
 */
public class PackageUtils {
  public static boolean hasLaunchIntent(String packageName) {
    PackageManager userContext = AppContext.getPackageManager();
    if (userContext == null) {
      return false;
    }

    return userContext.getLaunchIntentForPackage(packageName) != null;
  }
}
