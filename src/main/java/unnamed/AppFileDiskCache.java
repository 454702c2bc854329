/*
 * Builds a Glide disk LRU cache of at most maxSize bytes in the app's internal files directory, or
 * in a named subdirectory of it, with the directory resolved when Glide builds the cache.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public class AppFileDiskCache extends com.bumptech.glide.load.engine.cache.DiskLruCacheFactory {
    public AppFileDiskCache(Context context, String directoryName, long maxSize) {
        super(() -> {
            File file = context.getFilesDir();
            // A null files directory is passed back as null instead of being used as a parent
            // path.
            if (file == null) {
                return null;
            }
            if (directoryName != null)
                return new File(file, directoryName);
            else
                return file;
        }, maxSize);
    }
}
