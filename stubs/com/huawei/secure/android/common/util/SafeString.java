// Stand-in for the Huawei secure library's SafeString: String operations that answer the input
// (or "") instead of throwing on a null string or an index out of range.
package com.huawei.secure.android.common.util;

public class SafeString {
    public static String substring(String str, int start, int end) {
        if (str == null) {
            return "";
        }
        try {
            return str.substring(start, end);
        } catch (IndexOutOfBoundsException e) {
            return "";
        }
    }

    public static String replace(String str, CharSequence target, CharSequence replacement) {
        if (str == null || target == null || replacement == null) {
            return str;
        }
        return str.replace(target, replacement);
    }
}
