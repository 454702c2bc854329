// Stand-in for the Huawei secure library's obfuscated encoder (util.a): a(String) escapes a
// string for use inside a JavaScript string literal.
package com.huawei.secure.android.common.util;

public class a {
    public static String a(String input) {
        if (input == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(input.length() + 16);
        for (int i = 0; i < input.length(); i++) {
            char ch = input.charAt(i);
            if (Character.isLetterOrDigit(ch) || ch == ' ' || ch == ',' || ch == '.' || ch == '_') {
                sb.append(ch);
            } else {
                sb.append(String.format("\\u%04x", (int) ch));
            }
        }
        return sb.toString();
    }
}
