package unnamed;

import android.graphics.Rect;
import android.view.DisplayCutout;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports the insets of a window's content area (status bar, navigation bar, keyboard) and the
 * display cutout rectangles each time the system applies new window insets to the view.
 */
public final class KeyboardObserver {
    private KeyboardObserver() {
    }

    public static void observe(View view, OnBoundsChangedListener listener) {
        if (view == null || listener == null) {
            return;
        }
        view.setOnApplyWindowInsetsListener((v, insets) -> {
            List<Rect> cutouts = new ArrayList<>();
            DisplayCutout cutout = insets.getDisplayCutout();
            if (cutout != null) {
                cutouts.addAll(cutout.getBoundingRects());
            }
            listener.onKeyboardBoundsChanged(insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetLeft(),
                    insets.getSystemWindowInsetBottom(), insets.getSystemWindowInsetRight(), cutouts);
            return v.onApplyWindowInsets(insets);
        });
        view.requestApplyInsets();
    }

    /**
     * Insets in px from each edge, and the cutout rectangles.
     */
    public interface OnBoundsChangedListener {
        void onKeyboardBoundsChanged(int top, int left, int bottom, int right, List<Rect> cutouts);
    }
}
