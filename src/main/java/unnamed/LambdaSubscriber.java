/*
 * Subscriber that passes each signal to one of the four callbacks given to its constructor,
 * keeping the upstream task as its own AtomicReference value. Storing SubscriptionHelper.CANCELLED
 * marks it finished, so later onNext calls are skipped. Once that marker is set, a further error
 * goes to ErrorHandler.onUnhandled instead of the callback.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class LambdaSubscriber<T>
        extends AtomicReference<SeekableTask> implements ReactiveSubscriber<T>, SeekableTask, Disposable {

    private static final long serialVersionUID = -7251123623727029452L;
    final Consumer<? super T> onNext;
    final Consumer<? super Throwable> onError;

    final ThrowingAction onComplete;

    final Consumer<? super SeekableTask> onSubscribe;

    public LambdaSubscriber(Consumer<? super T> onNext, Consumer<? super Throwable> onError, ThrowingAction onComplete, Consumer<? super SeekableTask> onSubscribe) {
        this.onNext = onNext;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onSubscribe = onSubscribe;
    }

    @Override
    public void seekTo(long index) {
        get().seekTo(index);
    }

    @Override
    public void onNext(T t) {
        if (!isDisposed()) {
            try {
                this.onNext.accept(t);
            } catch (Throwable e) {
                // A throwing onNext callback cancels upstream and is reported through onError,
                // which ends the subscriber.
                FatalErrorChecker.checkFatal(e);
                get().cancel();
                onError(e);
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        if (get() != SubscriptionHelper.CANCELLED) {
            // Marked cancelled before the callback runs, so isDisposed is already true inside it.
            lazySet(SubscriptionHelper.CANCELLED);
            try {
                this.onError.accept(t);
            } catch (Throwable ex) {
                FatalErrorChecker.checkFatal(ex);
                // When the error callback itself throws, both throwables are combined and sent on
                // as unhandled.
                ErrorHandler.onUnhandled(
                        new CompositeException(t, ex));
            }
        } else {
            ErrorHandler.onUnhandled(t);
        }
    }

    @Override
    public void onSubscribe(SeekableTask d) {
        // Only the first task is stored. The callback receives this subscriber rather than the raw
        // task.
        if (SubscriptionHelper.setOnce(this, d)) {
            try {
                this.onSubscribe.accept(this);
            } catch (Throwable e) {
                FatalErrorChecker.checkFatal(e);
                d.cancel();
                onError(e);
            }
        }
    }

    @Override
    public void onComplete() {
        // A completion arriving after cancel or an error is ignored.
        if (get() != SubscriptionHelper.CANCELLED) {
            lazySet(SubscriptionHelper.CANCELLED);
            try {
                this.onComplete.run();
            } catch (Throwable t) {
                FatalErrorChecker.checkFatal(t);
                ErrorHandler.onUnhandled(t);
            }
        }
    }

    @Override
    public boolean isDisposed() {
        return get() == SubscriptionHelper.CANCELLED;
    }

    @Override
    public void cancel() {
        SubscriptionHelper.cancel(this);
    }

    @Override
    public void dispose() {
        cancel();
    }
}
