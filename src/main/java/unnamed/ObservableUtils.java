/*
 * Static helpers that pass straight through to coroutine support: intercepting a continuation and
 * returning the suspended marker.
 */
package unnamed;

public final class ObservableUtils extends CoroutineUtils {
    public static <T> Continuation<T> intercepted(Continuation<? super T> continuation) {
        return ContinuationInterceptKt.intercepted(continuation);
    }

    public static Object getSuspendedMarker() {
        return CoroutineUtils.getSuspendedMarker();
    }
}
