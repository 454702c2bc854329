/*
 * Finds the last value a progression from start by step reaches without passing endInclusive.
 */
package unnamed;

public final class ProgressionUtilKt {
    private static final int mod(int a, int b) {
        int mod = a % b;
        // Made non-negative for positive b: Java gives -7 % 3 = -1, which is shifted here to 2.
        return mod >= 0 ? mod : mod + b;
    }

    private static final int modDifference(int a, int b, int c) {
        return mod(mod(a, c) - mod(b, c), c);
    }

    public static final int lastElementOf(int start, int endInclusive, int step) {
        if (step > 0) {
            // For start 0, end 10, step 3, modDifference(10, 0, 3) is 1, so the last element is 9.
            // When start is not below end, end itself is returned. Negative steps mirror this:
            // going from 10 down to 0 by -3 gives 1.
            return start < endInclusive ? endInclusive - modDifference(endInclusive, start, step) : endInclusive;
        } else if (step < 0) {
            return start > endInclusive ? endInclusive + modDifference(start, endInclusive, -step) : endInclusive;
        } else {
            throw new IllegalArgumentException("Step is zero.");
        }
    }
}
