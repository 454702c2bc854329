package unnamed;

import java.text.NumberFormat;

/**
 * Formats the like, favorite, share and comment counts shown on short videos, grouped by the
 * device locale (12000 shows as "12,000" in English).
 */
public class NumberFormatUtils {
    private NumberFormatUtils() {
    }

    public static String format(int count) {
        return NumberFormat.getIntegerInstance().format(count);
    }
}
