package unnamed;

import android.widget.ImageView;

/**
 * Image helpers for views.
 */
public final class ImageUtils {
    private ImageUtils() {
    }

    /**
     * Lets go of the view's image so its bitmap can be freed with the screen.
     */
    public static void recycle(ImageView view) {
        if (view != null) {
            view.setImageDrawable(null);
        }
    }
}
