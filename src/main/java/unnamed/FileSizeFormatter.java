/*
 * Converts bytes to mebibytes with one decimal, e.g. 1572864 gives "1.5".
 */
package unnamed;

import java.util.Locale;

public class FileSizeFormatter {

  public static String formatSize(long bytes) {
    return String.format(Locale.ROOT, "%.1f", bytes / (float) (1024 * 1024));
  }
}
