/*
 * Holds the Future that runs a Runnable in an atomic slot, so it can be disposed from any thread.
 * Two sentinel tasks mark the end states: once the slot holds FINISHED or DISPOSED, setFuture
 * stores nothing more and isDisposed is true. Cancellation interrupts the task only when requested
 * from a thread other than runner.
 */
package unnamed;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

abstract class CancellableFuture extends AtomicReference<Future<?>> implements Disposable {

    private static final long serialVersionUID = 1811839108042568751L;

    /**
     * Used only as identity markers compared with ==; neither one is run.
     */
    protected static final FutureTask<Void> FINISHED = new FutureTask<Void>(Functions.EMPTY_RUNNABLE, null);

    protected static final FutureTask<Void> DISPOSED = new FutureTask<Void>(Functions.EMPTY_RUNNABLE, null);

    protected Thread runner;

    protected final Runnable runnable;

    CancellableFuture(Runnable runnable) {
        this.runnable = runnable;
    }

    public final void setFuture(Future<?> future) {
        // Retries compareAndSet until it wins or meets a sentinel; a future that arrives after
        // dispose is cancelled at once.
        for (; ; ) {
            Future<?> f = get();
            if (f == FINISHED) {
                return;
            }
            if (f == DISPOSED) {
                future.cancel(runner != Thread.currentThread());
                return;
            }
            if (compareAndSet(f, future)) {
                return;
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        Future<?> f = get();
        return f == FINISHED || f == DISPOSED;
    }

    @Override
    public final void dispose() {
        Future<?> f = get();
        if (f != FINISHED && f != DISPOSED) {
            if (compareAndSet(f, DISPOSED)) {
                // f is null when dispose comes before setFuture. In that case only DISPOSED is
                // stored, and setFuture then cancels the future it receives.
                if (f != null) {
                    f.cancel(runner != Thread.currentThread());
                }
            }
        }
    }
}
