package unnamed;

/**
 * Receives the exceptions that ActivityProtector catches.
 */
public abstract class ExceptionCallback {
    protected abstract void onUncaughtExceptionHappened(Thread t, Throwable e);

    protected abstract void onBandageExceptionHappened(Throwable e);
}
