/*
 * Helpers for results stored as plain Objects, where a Result2.Failure wrapping a Throwable marks
 * failure and any other value is a success.
 */
package unnamed;

public final class ResultKt {
    public static final Object createFailure(Throwable th) {
        NullChecks.checkParamNotNull(th, "exception");
        return new Result2.Failure(th);
    }

    /**
     * Returns normally for any non-failure value, including null; a failure's stored exception is
     * thrown unchanged.
     */
    public static final void throwOnFailure(Object obj) {
        try {
            if (obj instanceof Result2.Failure) {
                throw ((Result2.Failure) obj).exception;
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // 不声明受检异常而抛出任意异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so any Throwable leaves as is. The RuntimeException
        // return type only lets callers write throw rethrow(th).
        throw (T) thrown;
    }
}
