package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The share channels, in the order they are listed. init hands each channel the activity it
 * shares from, publish sends through the channel whose order matches, release lets them all go.
 */
public abstract class BaseShareRegistry {
    protected final List<ShortcutItem> shareModes = new ArrayList<>();

    public List<ShortcutItem> getChannels() {
        return shareModes;
    }

    public void init(Activity activity) {
        for (ShortcutItem mode : shareModes) {
            mode.isAvailable(activity);
        }
    }

    /**
     * Returns false when no channel has this order or the channel refused the content.
     */
    public boolean publish(ShareContent content, int channel) {
        for (ShortcutItem mode : shareModes) {
            if (mode.getOrder() == channel) {
                return mode.matches(content);
            }
        }
        LogManager.verbose("BaseShareRegistry", "no share channel " + channel);
        return false;
    }

    public void release() {
        for (ShortcutItem mode : shareModes) {
            mode.execute();
        }
    }
}
