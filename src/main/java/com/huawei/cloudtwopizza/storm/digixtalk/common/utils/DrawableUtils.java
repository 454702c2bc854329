package com.huawei.cloudtwopizza.storm.digixtalk.common.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import unnamed.DensityUtils;

/**
 * Drawables made in code.
 */
public final class DrawableUtils {
    private DrawableUtils() {
    }

    /**
     * A rectangle filled with the color (e.g. "#FFFFFF") whose corners have the radius in dp.
     */
    public static GradientDrawable createRoundDrawable(Context context, String color, int radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(color));
        drawable.setCornerRadius(DensityUtils.dpToPx(context, radiusDp));
        return drawable;
    }
}
