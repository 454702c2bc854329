/*
 * Null-tolerant string checks, comparisons and transforms. On null, empty or out-of-range input,
 * the methods return a fallback instead of throwing.
 */
package unnamed;

import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.Objects;

public class StringUtils {
  public static boolean isEmpty(String str) {
    return str == null || str.length() == 0;
  }


  public static boolean isNotEmpty(String str) {
    return !isEmpty(str);
  }


  /**
   * True for null, for empty text, and for text made only of whitespace characters.
   */
  public static boolean isBlank(String str) {
    if (str == null) {
      return true;
    }

    for (int i = 0; i < str.length(); i++) {
      if (!Character.isWhitespace(str.charAt(i))) {
        return false;
      }
    }

    return true;
  }

  public static boolean isNotBlank(String str) {
    return !isBlank(str);
  }

  public static boolean equalsSafe(String value1, String value2) {
    return Objects.equals(value1, value2);
  }

  public static boolean equalsNullSafe(String str1, String str2) {
    if (str1 == null) {
      return str2 == null;
    }

    return str1.equals(str2);
  }


  public static boolean equalsIgnoreCaseSafe(String str1, String str2) {
    if (str1 == null) {
      return str2 == null;
    }

    return str1.equalsIgnoreCase(str2);
  }

  public static boolean equalsIgnoreCaseNullSafe(String str1, String str2) {
    if (str1 == null) {
      return str2 == null;
    }

    return str1.equalsIgnoreCase(str2);
  }


  /**
   * A fixed locale keeps the result independent of the device's default locale; null and empty
   * input come back unchanged.
   */
  public static String toLowerCaseUS(String str) {
    if (!isEmpty(str)) {
      return str.toLowerCase(Locale.US);
    }
    return str;
  }


  /**
   * Gives null only for null input; text made only of whitespace becomes an empty string.
   */
  public static String trimToNull(String str) {
    return str == null ? null : str.trim();
  }


  /**
   * On bad indexes the original string is returned: ("abc", 1, 5) gives "abc".
   */
  public static String substringSafe(String str, int start, int end) {
    if (isEmpty(str)) {
      return str;
    }

    try {
      str = str.substring(start, end);
    } catch (IndexOutOfBoundsException ignored) {
    }

    return str;
  }


  /**
   * Returns null for a null or empty format, and also, after logging, for an invalid format.
   */
  public static String formatSafe(String str, Object... args) {
    String result = null;

    if (isEmpty(str)) {
      return result;
    }

    try {
      result = String.format(Locale.ENGLISH, str, args);
    } catch (IllegalFormatException e) {
      LogManager.error("StringUtils", "format", e);
    }

    return result;
  }
}
