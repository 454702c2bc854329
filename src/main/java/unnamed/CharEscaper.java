/*
 * Escapes a string one character at a time. ASCII letters and digits, comma, period and underscore
 * pass through unchanged. Characters whose lookupEscape result is non-null become uppercase hex
 * escapes. The static table only decides which characters below 255 pass; escapeCharacter builds
 * the escape text itself.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Locale;

/**
 * 字符串逃逸器
 */
public class CharEscaper {
  private static final char[] SAFE_CHARS = {',', '.', '_'};       // 非转义/安全的字符
  private static final String ESCAPED_TABLE[];   // ascii表中不能使用的字符串

  static {
    ESCAPED_TABLE = new String[256];

    // Letters and digits get null entries, which later mark them as needing no escape; the other
    // chars in the loop get their lowercase hex text.
    for (char c = 0; c < 255; c++) {
      // 大小写数字不做转义
      if ((c >= 0x30 && c <= 0x39)
          || (c >= 0x41 && c <= 0x5A)
          || (c >= 0x61 && c <= 0x7A)) {
        ESCAPED_TABLE[c] = null;
        continue;
      }

      // 字符转换成hex编码
      ESCAPED_TABLE[c] = toHex(c).intern();
    }
  }

  /**
   * 查询字符转义字符串
   */
  private static String lookupEscape(char c) {
    if (c < 255) {
      return ESCAPED_TABLE[c];
    }

    return toHex(c);
  }

  /**
   * 字符串逃逸
   */
  public static String escape(String input) {
    // Null and empty input both return an empty string.
    if (TextUtils.isEmpty(input)) {
      return "";
    }

    return escapeAll(input);
  }

  /**
   * 字符转义
   */
  private static String escapeCharacter(char[] safetyChars, Character character) {
    if (contains(character, safetyChars)) {
      return "" + character;
    }
    if (lookupEscape(character) == null) {
      return "" + character;
    }
    String hex = Integer.toHexString(character);
    if (character < 256) {
      return "\\x" + "00".substring(hex.length()) + hex.toUpperCase(Locale.getDefault());
    }
    return "\\u" + "0000".substring(hex.length()) + hex.toUpperCase(Locale.getDefault());
  }

  /**
   * 转义字符串
   */
  private static String escapeString(char[] safetyChars, String input) {
    StringBuilder sb = new StringBuilder();

    for (int i = 0; i < input.length(); ++i) {
      sb.append(escapeCharacter(safetyChars, input.charAt(i)));
    }

    return sb.toString();
  }

  /**
   * 字符是否在数组中
   */
  private static boolean contains(char c, char[] charArray) {
    for (char charVal : charArray) {
      if (c == charVal) {
        return true;
      }
    }

    return false;
  }

  /**
   * 转化成hex编码
   */
  private static String toHex(char c) {
    return Integer.toHexString(c);
  }

  /**
   * 字符串抽象转义
   */
  private static String escapeAll(String input) {
    if (input == null) {
      return null;
    }

    return escapeString(SAFE_CHARS, input);
  }
}
