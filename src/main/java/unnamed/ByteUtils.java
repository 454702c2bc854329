package unnamed;

import java.nio.charset.Charset;

final class ByteUtils {
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Reverses the byte order of a short.
     * <p>
     * eg: 0x4132 -> 0x3241
     *
     * @param b the short.
     * @return the short with its two bytes swapped.
     */
    public static short reverseShort(short b) {
        return (short) (((b & 0x00FF) << 8) | ((b & 0xFF00) >>> 8));
    }

    /**
     * Reverses the byte order of an integer.
     * <p>
     * eg: 0x41321234 -> 0x34123241
     *
     * @param b the integer.
     * @return the integer with its four bytes in reverse order.
     */
    public static int reverseInt(int b) {
        return (b & 0x000000FF) << 24
                | (((b & 0xFF000000) >>> 24) | ((b & 0x00FF0000) >>> 8)
                | ((b & 0x0000FF00) << 8));
    }

    public static void checkOffsetAndCount(long arrayLength, long offset,
                                           long count) {
        if ((offset | count) < 0 || offset > arrayLength
                || arrayLength - offset < count) {
            throw new ArrayIndexOutOfBoundsException(String.format(
                    "size=%s offset=%s byteCount=%s", arrayLength, offset, count));
        }
    }

    /**
     * Throws {@code t} as it is, without wrapping it, even if it is a checked exception.
     */
    public static void sneakyRethrow(Throwable t) {
        ByteUtils.sneakyAssert_throws(t);
        throw new RuntimeException("Unreachable");
    }

    private static <T extends Throwable> void sneakyAssert_throws(Throwable t)
            throws T {
        throw (T) t;
    }

    public static boolean rangeEquals(byte[] a, int aOffset, byte[] b,
                                      int bOffset, int byteCount) {
        for (int i = 0; i < byteCount; i++) {
            if (a[i + aOffset] != b[i + bOffset]) {
                return false;
            }
        }
        return true;
    }
}
