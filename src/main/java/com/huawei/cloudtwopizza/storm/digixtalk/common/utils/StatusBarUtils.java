package com.huawei.cloudtwopizza.storm.digixtalk.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.View;

import unnamed.DensityUtils;

/**
 * Content drawn under the status bar: whether the system supports it, and padding a view by the
 * status bar height so its content stays below the bar.
 */
public final class StatusBarUtils {
    private StatusBarUtils() {
    }

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isAdaptEnabled() {
        return isSupported();
    }

    public static boolean isImmersive() {
        return isSupported();
    }

    /**
     * Sets the view's top padding to the status bar height plus extraTop px.
     */
    public static void setPadding(View view, int extraTop) {
        if (view == null) {
            return;
        }
        view.setPadding(view.getPaddingLeft(), DensityUtils.getStatusBarHeight() + extraTop, view.getPaddingRight(),
                view.getPaddingBottom());
    }

    public static void setPaddingTop(View view, int extraTop) {
        setPadding(view, extraTop);
    }

    public static void adjustForStatusBar(View view, int extraTop) {
        setPadding(view, extraTop);
    }

    public static void adaptView(View view, int extraTop) {
        setPadding(view, extraTop);
    }

    /**
     * Lays the window content out under the status bar and gives the bar the color.
     */
    public static void setStatusBarColor(View decorView, int color) {
        if (decorView == null) {
            return;
        }
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        Context context = decorView.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            ((Activity) context).getWindow().setStatusBarColor(color);
        }
    }
}
