/*
 * Static null-check helpers that throw NullPointerException, IllegalStateException,
 * IllegalArgumentException or NullCheckException. Each exception is trimmed so its stack trace
 * begins below the last NullChecks frame. The parameter variants also name the calling method and
 * parameter in the message, read from a fixed stack depth.
 */
package unnamed;

import java.util.Arrays;

public class NullChecks {
    private NullChecks() {
    }

    /**
     * Depth 4 is counted for the chain Thread.getStackTrace, buildNullMessage, throwParamNpe or
     * throwIllegalArgument, then checkParamNotNull or checkParamNotNullIae. Adding or removing a
     * helper in that chain makes the message name the wrong method.
     */
    private static String buildNullMessage(String name) {
        StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
        return "Parameter specified as non-null is null: method " + caller.getClassName() + "."
                + caller.getMethodName() + ", parameter " + name;
    }

    private static <T extends Throwable> T trimStackTrace(T e) {
        stripStackAbove(e, NullChecks.class.getName());
        return e;
    }

    /**
     * Keeps only the frames after the last one whose class equals name. With frames
     * NullChecks.throwNpe, NullChecks.checkNotNull, Caller.run, the last match is index 1, so the
     * trace starts at Caller.run. With no match, i stays -1 and the whole trace is kept.
     */
    static <T extends Throwable> T stripStackAbove(T e, String name) {
        StackTraceElement[] elements = e.getStackTrace();
        int n = elements.length;
        int i = -1;
        for (int k = 0; k < n; k++) {
            if (name.equals(elements[k].getClassName())) {
                i = k;
            }
        }
        e.setStackTrace(Arrays.copyOfRange(elements, i + 1, n));
        return e;
    }

    public static void throwNpe() {
        throw trimStackTrace(new NullPointerException());
    }

    public static void checkNotNull(Object o) {
        if (o == null) {
            throwNpe();
        }
    }

    /**
     * The message is the given text followed by " must not be null".
     */
    public static void checkNotNullMessage(Object o, String message) {
        if (o == null) {
            throw trimStackTrace(new IllegalStateException(message + " must not be null"));
        }
    }

    /**
     * Null equals only null; otherwise o.equals decides.
     */
    public static boolean areEqual(Object o, Object other) {
        if (o == null) {
            return other == null;
        }
        return o.equals(other);
    }

    public static void throwUninitialized() {
        throw trimStackTrace(new NullCheckException());
    }

    /**
     * Same check as checkNotNull, but the NullPointerException carries a message.
     */
    public static void checkNotNullNpe(Object o, String message) {
        if (o == null) {
            throw trimStackTrace(new NullPointerException(message + " must not be null"));
        }
    }

    private static void throwIllegalArgument(String name) {
        throw trimStackTrace(new IllegalArgumentException(buildNullMessage(name)));
    }

    public static void checkParamNotNull(Object o, String paramName) {
        if (o == null) {
            throwParamNpe(paramName);
        }
    }

    private static void throwParamNpe(String name) {
        throw trimStackTrace(new NullPointerException(buildNullMessage(name)));
    }

    public static void checkParamNotNullIae(Object o, String name) {
        if (o == null) {
            throwIllegalArgument(name);
        }
    }
}
