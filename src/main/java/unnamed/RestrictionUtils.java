package unnamed;

import android.content.Context;
import android.content.RestrictionsManager;
import android.os.Bundle;

/**
 * Whether the device restricts this app, as a parental control does by setting restrictions for it.
 */
public final class RestrictionUtils {
    private RestrictionUtils() {
    }

    public static boolean isRestricted(Context context) {
        if (context == null) {
            return false;
        }
        RestrictionsManager manager =
            (RestrictionsManager) context.getSystemService(Context.RESTRICTIONS_SERVICE);
        if (manager == null) {
            return false;
        }
        Bundle restrictions = manager.getApplicationRestrictions();
        return restrictions != null && !restrictions.isEmpty();
    }
}
