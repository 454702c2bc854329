package com.huawei.cloudtwopizza.storm.digixtalk.common.utils;

import android.content.Context;
import android.text.format.Formatter;

import java.util.Locale;

import unnamed.AppContext;

/**
 * Byte counts as text for the cache screens.
 */
public final class SizeFormatter {
    private SizeFormatter() {
    }

    /**
     * Megabytes with one decimal, without unit, e.g. 1572864 bytes give "1.5".
     */
    public static String toMegabytes(long bytes) {
        return String.format(Locale.ROOT, "%.1f", bytes / 1024f / 1024f);
    }

    /**
     * A short size with unit as the system writes it, e.g. "1.5 MB".
     */
    public static String format(long bytes) {
        Context context = AppContext.getContext();
        return context == null ? toMegabytes(bytes) + "M" : Formatter.formatShortFileSize(context, bytes);
    }
}
