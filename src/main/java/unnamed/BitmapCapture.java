package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Draws a view into a bitmap, as it shows on screen.
 */
public final class BitmapCapture {
    private BitmapCapture() {
    }

    /**
     * Returns null when the view is null or the size is empty (a view not laid out yet).
     */
    public static Bitmap captureView(View view, int width, int height) {
        if (view == null || width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
