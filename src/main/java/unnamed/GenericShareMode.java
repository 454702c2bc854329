/*
 * Share channel that copies the content's URL to the clipboard. matches both checks the URL and
 * does the copy, and returns true only when a non-empty URL was copied. The channel sorts at order
 * 4 and reports itself available and enabled for any activity. execute has nothing to release.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ClipboardUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.R;

/**
 * Share channel 4: copies the shared link to the clipboard. Needs no other app, so it is always
 * listed.
 */
public class GenericShareMode implements ShortcutItem {
    @Override
    public int getOrder() {
        return 4;
    }

    @Override
    public boolean matches(ShareContent content) {
        // A null content, or a null or empty URL, returns false without touching the clipboard.
        if (content == null || TextUtils.isEmpty(content.getUrl())) {
            LogManager.verbose("GenericShareMode", "share url is empty");
            return false;
        }
        ClipboardUtil.copyToClipboard("Label", content.getUrl(), R.string.copy_success);
        return true;
    }

    @Override
    public boolean isAvailable(Activity activity) {
        return true;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String getTitle() {
        return ResourceUtils.getStringById(R.string.share_copy_link);
    }

    @Override
    public Drawable getIcon() {
        return ResourceUtils.getDrawable(R.drawable.ic_video_link_normal);
    }

    @Override
    public void execute() {
        // Holds nothing to let go.
    }
}
