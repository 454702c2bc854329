/*
 * Forwards the two ExceptionCallback hooks to onUncaughtException and onError. Both overrides are
 * final, so subclasses implement only that abstract pair.
 */
package unnamed;

/**
 * ExceptionCallback under the app's own method names.
 */
public abstract class BaseExceptionHandler extends ExceptionCallback {
    protected abstract void onUncaughtException(Thread thread, Throwable throwable);

    protected abstract void onError(Throwable throwable);

    @Override
    protected final void onUncaughtExceptionHappened(Thread t, Throwable e) {
        onUncaughtException(t, e);
    }

    @Override
    protected final void onBandageExceptionHappened(Throwable e) {
        onError(e);
    }
}
