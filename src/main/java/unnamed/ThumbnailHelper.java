package unnamed;

import android.graphics.Bitmap;

/**
 * Thumbnails of share images, at most 150 px on the longer side as the share apps expect.
 */
public final class ThumbnailHelper {
    private static final int MAX_SIDE = 150;

    private ThumbnailHelper() {
    }

    /**
     * Returns null for a null bitmap; a bitmap already small enough comes back as it is.
     *
     * @param filter whether scaling filters the pixels
     */
    public static Bitmap createThumbnail(Bitmap bitmap, boolean filter) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= MAX_SIDE && height <= MAX_SIDE) {
            return bitmap;
        }
        float scale = (float) MAX_SIDE / Math.max(width, height);
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
            Math.max(1, Math.round(height * scale)), filter);
    }
}
