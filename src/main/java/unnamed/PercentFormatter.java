package unnamed;

import android.view.Gravity;

import java.util.Locale;

/**
 * Text helpers for display: whole percentages, text cut to a length, and input that may not be
 * sent.
 */
public final class PercentFormatter {
    private PercentFormatter() {
    }

    /**
     * A percentage value (0 to 100) as whole percent, e.g. 45.6 gives "46%".
     */
    public static String format(float percent) {
        return String.format(Locale.ROOT, "%d%%", Math.round(percent));
    }

    public static String formatPercent(float percent) {
        return format(percent);
    }

    /**
     * Cuts text longer than maxLength to maxLength characters, the last of them "…", at the end
     * for Gravity.END and at the start otherwise.
     */
    public static String format(String text, int maxLength, int gravity) {
        if (text == null || text.length() <= maxLength || maxLength <= 0) {
            return text;
        }
        if (gravity == Gravity.END) {
            return text.substring(0, maxLength - 1) + "…";
        }
        return "…" + text.substring(text.length() - maxLength + 1);
    }

    /**
     * Input containing emoji (characters outside the basic plane) or control characters other
     * than line breaks and tabs may not be sent.
     */
    public static boolean containsIllegalText(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isSurrogate(c)) {
                return true;
            }
            if (Character.isISOControl(c) && c != '\n' && c != '\r' && c != '\t') {
                return true;
            }
        }
        return false;
    }
}
