package unnamed;

/**
 * Float comparison with a tolerance, for values such as speeds, scales and transparencies.
 */
public final class FloatCompareUtils {
    private static final float EPSILON = 1e-6F;

    private FloatCompareUtils() {
    }

    public static boolean isEqual(float a, float b) {
        return Math.abs(a - b) < EPSILON;
    }
}
