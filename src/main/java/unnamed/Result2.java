/*
 * An outcome is either a plain value or a Failure wrapping a Throwable. wrap returns its argument
 * unchanged, so success values stay unboxed and a failure is recognised only by being a Failure
 * instance. Failure equality and hash follow its exception, which the constructor requires to be
 * non-null. Companion is an empty singleton whose public constructor ignores its marker argument.
 */
package unnamed;

import java.io.Serializable;

public final class Result2<T> implements Serializable {
    public static final Companion Companion = new Companion((Kotlin) null);

    public static Object wrap(Object value) {
        return value;
    }

    public static final class Failure implements Serializable {
        public final Throwable exception;

        public Failure(Throwable exception) {
            NullChecks.checkParamNotNull(exception, "exception");
            this.exception = exception;
        }

        @Override
        public boolean equals(Object other) {
            return (other instanceof Failure) && NullChecks.areEqual(this.exception, ((Failure) other).exception);
        }

        @Override
        public int hashCode() {
            return this.exception.hashCode();
        }

        @Override
        public String toString() {
            return "Failure(" + this.exception + ')';
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(Kotlin marker) {
            this();
        }
    }
}
