/*
 * Turns a stream of Response2 values into a stream of their bodies. Successful responses pass
 * their body downstream, while an unsuccessful one is sent downstream as an HttpErrorException.
 * After that error, the terminated flag suppresses onComplete and diverts any further upstream
 * error to CallAdapterUtils.onError, so downstream does not receive a second error or a
 * completion. The subscription is passed through unchanged.
 */
package unnamed;

/**
 * 将返回值为 result 类型的 observable 转换成 data 或 throw。
 */
final class ResultUnwrapObservable<T> extends Result2<T> {

    private final Result2<Response2<T>> upstream;

    ResultUnwrapObservable(Result2<Response2<T>> upstream) {
        this.upstream = upstream;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> observer) {
        upstream.subscribe(new UnwrapObserver<>(observer));
    }

    private static class UnwrapObserver<R> implements Subscriber<Response2<R>> {

        private final Subscriber<? super R> downstream;
        private boolean terminated;

        UnwrapObserver(Subscriber<? super R> observer) {
            this.downstream = observer;
        }

        @Override
        public void onSubscribe(Subscription d) {
            downstream.onSubscribe(d);
        }

        @Override
        public void onError(Throwable throwable) {
            if (!terminated) {
                downstream.onError(throwable);
            } else {
                AssertionError assertionError = new AssertionError("This should never happen! Report as a bug with the full stacktrace.");
                assertionError.initCause(throwable);
                CallAdapterUtils.onError(assertionError);
            }
        }

        @Override
        public void onNext(Response2<R> response) {
            if (response.isSuccessful()) {
                downstream.onNext(response.body());
            } else {
                // Set before signalling, so an upstream error or completion arriving later is not
                // forwarded.
                terminated = true;
                HttpErrorException throwable = new HttpErrorException(response);
                try {
                    downstream.onError(throwable);
                } catch (Throwable t) {
                    // 致命异常，会向系统抛出，不能捕获
                    FatalErrorChecker.throwIfFatal(t);
                    // A non-fatal throwable from downstream's onError is reported together with
                    // the HTTP error as a CompositeException.
                    CallAdapterUtils.onError(new CompositeException(throwable, t));
                }
            }
        }

        @Override
        public void onComplete() {
            if (!terminated) {
                downstream.onComplete();
            }
        }
    }
}
