/*
 * Contract for a share shortcut, covering its sort order, whether it matches given content,
 * availability, display, and running it.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;

public interface ShortcutItem {
    int getOrder();
    boolean matches(ShareContent content);
    boolean isAvailable(Activity activity);
    boolean isEnabled();

    String getTitle();
    Drawable getIcon();

    void execute();
}
