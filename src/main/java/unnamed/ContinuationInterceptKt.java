/*
 * Returns the interceptor-wrapped form of a continuation when one is available, otherwise the
 * continuation itself. Only ContinuationImpl instances are asked through intercepted(). If that
 * returns null, or the argument is some other Continuation, the original is returned unchanged.
 */
package unnamed;

class ContinuationInterceptKt {
    public static <T> Continuation<T> intercepted(Continuation<? super T> continuation) {
        Object obj;
        NullChecks.checkParamNotNull(continuation, "$this$intercepted");
        if (!(continuation instanceof ContinuationImpl)) {
            obj = null;
        } else {
            obj = continuation;
        }
        ContinuationImpl continuationImpl = (ContinuationImpl) obj;
        if (continuationImpl != null) {
            Continuation<Object> intercepted = continuationImpl.intercepted();
            if (intercepted != null) {
                continuation = intercepted;
            }
        }
        return (Continuation<T>) continuation;
    }
}
