package unnamed;

import android.os.Environment;

/**
 * Whether the shared storage has room left for a saved file.
 */
public final class MemoryUtils {
    /**
     * Below this many free bytes (10 MB) a new file is not written.
     */
    private static final long MIN_FREE_BYTES = 10L * 1024 * 1024;

    private MemoryUtils() {
    }

    public static boolean isLowMemory() {
        return Environment.getExternalStorageDirectory().getUsableSpace() < MIN_FREE_BYTES;
    }
}
