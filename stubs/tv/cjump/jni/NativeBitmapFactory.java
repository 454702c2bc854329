// Stand-in for DanmakuFlameMaster's NativeBitmapFactory: makes bitmaps with the plain Android
// Bitmap.createBitmap (there is no native allocator here).
package tv.cjump.jni;

import android.graphics.Bitmap;

public class NativeBitmapFactory {
    public static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }
}
