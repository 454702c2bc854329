package com.huawei.cloudtwopizza.storm.digixtalk.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

import unnamed.AppConfig;

/**
 * Gray mode: while the server's gray setting is on (AppConfig syncing), views and bitmaps are
 * drawn without color.
 */
public final class ImageFilterUtil {
    private ImageFilterUtil() {
    }

    public static boolean isFilterEnabled() {
        return AppConfig.getInstance().isSyncing();
    }

    public static boolean isGrayMode() {
        return isFilterEnabled();
    }

    /**
     * State 0 draws the view in gray through a hardware layer; any other state draws it normally
     * on a plain hardware layer.
     */
    public static void applyViewSaturation(View view, int state) {
        if (view == null) {
            return;
        }
        if (state == 0) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0f);
            view.setLayerType(View.LAYER_TYPE_HARDWARE, paintOf(matrix));
        } else {
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    /**
     * Scales the red, green and blue channels of the view's drawing.
     */
    public static void applyColorScale(View view, float red, float green, float blue) {
        if (view == null) {
            return;
        }
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(red, green, blue, 1f);
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paintOf(matrix));
    }

    /**
     * A copy of the bitmap with the given saturation (0 is gray, 1 unchanged).
     */
    public static Bitmap applySaturation(Bitmap source, float saturation) {
        if (source == null) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        new Canvas(result).drawBitmap(source, 0, 0, paintOf(matrix));
        return result;
    }

    private static Paint paintOf(ColorMatrix matrix) {
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        return paint;
    }
}
