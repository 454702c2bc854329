/*
 * Turns a Call into the return value its flags ask for. adapt builds a response observable that
 * runs the call either synchronously or asynchronously. It may wrap that observable, sends it
 * through the callback executor when one was given, and then converts it into the shape picked by
 * the boolean flags. All flags are fixed at construction. responseType hands back the
 * constructor's type unchanged.
 */
package unnamed;

import java.lang.reflect.Type;

import javax.annotation.Nullable;

final class RxCallAdapter<R> implements CallAdapter<R, Object> {
    private final Type type;

    @Nullable
    private final CallbackExecutor callbackExecutor;
    private final boolean isAsync;
    private final boolean isFlowable;
    private final boolean isSingle;
    private final boolean isLatest;
    private final boolean isCompletable;

    private final boolean isMaybe;

    private final boolean isResult;

    RxCallAdapter(Type type, @Nullable CallbackExecutor callbackExecutor, boolean isAsync,
                          boolean isFlowable, boolean isSingle, boolean isLatest, boolean isCompletable,
                          boolean isMaybe, boolean isResult) {
        this.type = type;
        this.callbackExecutor = callbackExecutor;
        this.isAsync = isAsync;
        this.isFlowable = isFlowable;
        this.isSingle = isSingle;
        this.isLatest = isLatest;
        this.isCompletable = isCompletable;
        this.isMaybe = isMaybe;
        this.isResult = isResult;
    }

    @Override
    public Type responseType() {
        return type;
    }

    @Override
    public Object adapt(Call<R> call) {
        // Both branches yield an Observable of Response2 values, and every later step wraps this
        // one source.
        Observable<Response2<R>> responseObservable = isAsync
                ? new CallObservable<>(call)
                : new CallExecuteObservable<>(call);

        Observable<?> observable;
        // isFlowable is tested before isSingle, so when both are true only ResultObservable wraps
        // the responses. When neither is set, the raw response stream passes through.
        if (isFlowable) {
            observable = new ResultObservable<>(responseObservable);
        } else if (isSingle) {
            observable = new ResultUnwrapObservable<>(responseObservable);
        } else {
            observable = responseObservable;
        }

        // Run the observable on the callbackExecutor if provided.
        if (callbackExecutor != null) {
            observable = observable.b(callbackExecutor);
        }

        // The shape flags are checked in a fixed order (isLatest, isCompletable, isMaybe,
        // isResult), and the first true one decides the return value. For example, with
        // isCompletable and isMaybe both true, the isCompletable branch wins. When none is set,
        // the observable goes to CallAdapterUtils.a.
        if (isLatest) {
            return observable.a(BackpressureMode.LATEST);
        }
        if (isCompletable) {
            return observable.c();
        }
        if (isMaybe) {
            return observable.b();
        }
        if (isResult) {
            return observable.a();
        }
        return CallAdapterUtils.a(observable);
    }
}
