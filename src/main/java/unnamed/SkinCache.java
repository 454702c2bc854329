package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * Where skin packages are kept: the "skin" folder in the app's files directory.
 */
public class SkinCache {
    public static String getSkinDir(Context context) {
        if (context == null) {
            return "";
        }
        return new File(context.getFilesDir(), "skin").getPath();
    }

    /**
     * The path of the named skin package, or "" when it is not on disk.
     */
    public String resolveSkinPath(Context context, String skinName) {
        if (TextUtils.isEmpty(skinName) || TextUtils.isEmpty(getSkinDir(context))) {
            return "";
        }
        File file = new File(getSkinDir(context), skinName);
        return file.isFile() ? file.getPath() : "";
    }
}
