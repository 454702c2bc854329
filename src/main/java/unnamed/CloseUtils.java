/*
 * Close helpers that catch failures and log them instead of throwing.
 */
package unnamed;

import android.database.Cursor;

import java.io.Closeable;
import java.io.IOException;

public final class CloseUtils {
    /**
     * A null closeable is skipped without logging. Any IOException or other Exception from close
     * is logged as a warning.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                LogManager.warn("CloseUtils", e);
            } catch (Exception e) {
                LogManager.warn("CloseUtils", e);
            }
        }
    }

    /**
     * Unlike closeQuietly, this logs a null cursor as a warning; close failures are logged as
     * errors.
     */
    public static void closeCursor(Cursor cursor) {
        if (cursor == null) {
            LogManager.warn("CloseUtils", "cursor is empty");
        } else {
            try {
                cursor.close();
            } catch (Exception e) {
                LogManager.error("CloseUtils", "close cursor has exception:", e);
            }
        }
    }
}
