// Stand-in for Huawei UCS's StringUtil: Base64 text and the alias character check.
package com.huawei.wisesecurity.ucs.common.utils;

import android.util.Base64;

public class StringUtil {
    public static String base64EncodeToString(byte[] data, int flags) {
        return data == null ? "" : Base64.encodeToString(data, flags);
    }

    /** True for a non-empty string of letters, digits and hyphens only. */
    public static boolean isLetterDigitHyphens(String value) {
        return value != null && value.matches("[A-Za-z0-9-]+");
    }
}
