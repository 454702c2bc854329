/*
 * Exposes the coroutine-suspended marker through one static getter.
 */
package unnamed;

/**
 * 协程工具类。
 */
class CoroutineUtils extends ContinuationInterceptKt {
    public static Object getSuspendedMarker() {
        return CoroutineState.COROUTINE_SUSPENDED;
    }
}
