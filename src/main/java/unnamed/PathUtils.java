package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * Where downloaded files go: a folder under the app's files directory, and a file name made of a
 * base and the last path segment of the url.
 */
public final class PathUtils {
    private PathUtils() {
    }

    /**
     * The folder, created if missing.
     */
    public static String getFolderPath(String folderName) {
        File folder = new File(AppContext.getFilesDirPath(), folderName == null ? "" : folderName);
        FileUtils2.createDir(folder);
        return folder.getPath();
    }

    /**
     * For example "digixtalk" and "http://host/app/v2.apk" give "digixtalk_v2.apk".
     */
    public static String buildFileName(String base, String url) {
        String segment = url == null ? null : Uri.parse(url).getLastPathSegment();
        return TextUtils.isEmpty(segment) ? base : base + "_" + segment;
    }
}
