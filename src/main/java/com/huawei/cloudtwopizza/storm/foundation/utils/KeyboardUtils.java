package com.huawei.cloudtwopizza.storm.foundation.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Soft keyboard helpers: show and hide it for a view, and tell whether a touch falls outside the
 * focused text field.
 */
public final class KeyboardUtils {
    private KeyboardUtils() {
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = getInputMethodManager(view);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(View view) {
        hideKeyboard(view);
    }

    public static void showSoftInput(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = getInputMethodManager(view);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static boolean isEditText(View view, MotionEvent event) {
        return view instanceof EditText;
    }

    /**
     * True when the touch lies outside the view's bounds on screen.
     */
    public static boolean isTouchOutsideView(View view, MotionEvent event) {
        if (view == null || event == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        return x < location[0] || x > location[0] + view.getWidth()
                || y < location[1] || y > location[1] + view.getHeight();
    }

    public static boolean isTouchOutside(View view, MotionEvent event) {
        return isTouchOutsideView(view, event);
    }

    /**
     * The keyboard should go when the focused view is a text field and the touch is outside it.
     */
    public static boolean shouldHideKeyboard(View view, MotionEvent event) {
        return isEditText(view, event) && isTouchOutsideView(view, event);
    }

    private static InputMethodManager getInputMethodManager(View view) {
        Object service = view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        return service instanceof InputMethodManager ? (InputMethodManager) service : null;
    }
}
