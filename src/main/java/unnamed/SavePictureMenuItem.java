/*
 * Supplies a save-picture shortcut's icon, title and order of 5. It reports itself disabled,
 * unavailable for any activity and matching no content, and execute does nothing.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

public class SavePictureMenuItem implements ShortcutItem {
    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean isAvailable(Activity activity) {
        return false;
    }

    @Override
    public boolean matches(ShareContent content) {
        return false;
    }

    @Override
    public int getOrder() {
        return 5;
    }

    @Override
    public void execute() {
        // Intended blank.
    }

    @Override
    public Drawable getIcon() {
        return ResourceUtils.getDrawable(R.drawable.save_picture);
    }

    @Override
    public String getTitle() {
        return ResourceUtils.getStringById(R.string.save_bitmap_to_photo);
    }
}
