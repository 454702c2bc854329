/*
 * Static entry point: init validates the context, stores the application context, enables the
 * shared flag and starts the traversal manager. setConfig hands a configuration to LogManager and
 * calls reset on that same flag. isReady reports the flag, so its value depends on the order of
 * init and setConfig calls.
 */
package unnamed;

import android.content.Context;

public final class SdkFacade {
    private static Flag sdkCore = new Flag();

    public static void init(Context context) {
        if (context == null) {
            // A null context throws at once, before any state is touched.
            throw new SdkException("invalid app context, it is null...");
        }

        // Only the application context is kept, not the passed context itself.
        AppContext.init(context.getApplicationContext());

        sdkCore.enable();

        TraversalManager.getInstance().init();
    }

    public static void registerListener(final String aspectName, final ErrorFormatter formatter, final LogListener listener) {
        LogManager.uploadLogs(aspectName, formatter, listener);
    }

    public static void setConfig(LogConfig config) {
        // A null config is replaced by LogConfig.create().
        LogManager.configure(config == null ? LogConfig.create() : config);

        sdkCore.reset();
    }

    public static boolean isReady() {
        return sdkCore.isEnabled();
    }
}
