package unnamed;

import android.graphics.Bitmap;

/**
 * A pool interface for reusable {@link android.graphics.Bitmap}s.
 */
public interface BitmapPool {

  /**
   * Bitmaps taken by dimensions and config; put hands one back for reuse.
   */
  Bitmap get(int width, int height, Bitmap.Config config);

  void clearMemory();

  void trimMemory(int level);

  void put(Bitmap bitmap);

  Bitmap getDirty(int width, int height, Bitmap.Config config);
}
