package unnamed;

import android.content.Context;

/**
 * System services of the application context.
 */
public final class SystemServiceUtils {
    private SystemServiceUtils() {
    }

    /**
     * The named service, or null without a context or when the service is not of the given type.
     */
    public static <T> T getAppSystemService(String name, Class<T> type) {
        Context context = AppContext.getContext();
        Object service = context == null ? null : context.getSystemService(name);
        return type.isInstance(service) ? type.cast(service) : null;
    }
}
