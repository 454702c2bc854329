package unnamed;

import android.content.Context;

/**
 * Installs a default uncaught-exception handler that tells the callback first and then hands the
 * exception on to the handler that was installed before it. Each install adds one more link.
 */
final class ActivityProtector {
    private ActivityProtector() {
    }

    static void install(Context context, ExceptionCallback callback) {
        if (callback == null) {
            return;
        }
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            try {
                callback.onUncaughtExceptionHappened(thread, throwable);
            } finally {
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }
}
