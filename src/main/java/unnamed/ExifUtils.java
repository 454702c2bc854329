/*
 * Opens EXIF metadata for a file path, rejecting a null path before construction.
 */
package unnamed;

import android.media.ExifInterface;

import java.io.IOException;

final class ExifUtils {

    public static ExifInterface openExif(String filePath) throws IOException {
        if (filePath == null) throw new NullPointerException("filename should not be null");
        return new ExifInterface(filePath);
    }
}
