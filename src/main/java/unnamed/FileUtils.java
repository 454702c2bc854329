package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * App file locations and names.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /**
     * The app's external files directory, or its internal one when there is none; null without a
     * context.
     */
    public static File getCacheRootDir() {
        Context context = AppContext.getContext();
        if (context == null) {
            return null;
        }
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }

    /**
     * The last path segment of the URL, or its MD5 name when the URL has none.
     */
    public static String getFileNameFromUrl(String url) {
        String segment = TextUtils.isEmpty(url) ? null : Uri.parse(url).getLastPathSegment();
        return TextUtils.isEmpty(segment) ? FileNameUtils.fromUrl(url) : segment;
    }

    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }
}
