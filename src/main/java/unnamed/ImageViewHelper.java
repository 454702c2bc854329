/*
 * Decides whether an ImageView may load or unload, and sets a scale mode.
 */
package unnamed;

import android.widget.ImageView;

public interface ImageViewHelper {
    boolean canLoad(ImageView view);
    boolean canUnload(ImageView view);
    void setScale(int scaleMode);
}
