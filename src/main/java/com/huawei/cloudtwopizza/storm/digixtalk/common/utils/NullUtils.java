package com.huawei.cloudtwopizza.storm.digixtalk.common.utils;

/**
 * Null checks that read as a word.
 */
public final class NullUtils {
    private NullUtils() {
    }

    public static boolean isNull(Object object) {
        return object == null;
    }
}
