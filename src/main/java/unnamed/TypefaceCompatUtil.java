/*
 * Loads font data into read-only memory-mapped ByteBuffers. Resource fonts are copied into a
 * uniquely named temp file in the cache directory, mapped, and the file is deleted. Content URIs
 * are mapped directly through a file descriptor from the content resolver. loadFontUris maps each
 * URI at most once and returns the results as an unmodifiable map. I/O failures are reported as
 * null buffers or false rather than thrown.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Provides various utility methods for Typefaces.
 */
public class TypefaceCompatUtil {

    /**
     * Return a File with a valid name private to the application.
     * @param context context to be used
     * @return null if creation of file fails
     */
    public static  File createTempFontFile(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }

        // Putting the process and thread ids in the name keeps concurrent callers from contending
        // for the same names. A file might be named ".font1234-5678-0".
        final String THREAD_ID_CONST = ".font" + android.os.Process.myPid() + '-'
                + android.os.Process.myTid() + '-';

        // Filename is %{prefix}%{index}; the index is incremented until a new file can be created.
        for (int i = 0; i < 100; ++i) {
            File file = new File(cacheDir, THREAD_ID_CONST + i);
            try {
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException e) {
                // ignore
            }
        }
        return null;
    }

    public static ByteBuffer loadFontFromResource(Context context, Resources resources, int id) {
        File tmpFile = createTempFontFile(context);
        if (tmpFile == null) {
            return null;
        }
        try {
            if (!copyResourceToFile(tmpFile, resources, id)) {
                return null;
            }
            // The mapping stays valid after the finally block deletes the file and the stream is
            // closed, so the returned buffer remains usable.
            return mapFile(tmpFile);
        } finally {
            tmpFile.delete();
        }
    }

    /**
     * Maps the content at the given URI into a read-only buffer.
     */
    public static ByteBuffer mapFontUri(Context context, CancellationSignal cancellationSignal,
            Uri font) {
        try (ParcelFileDescriptor pfd = context.getContentResolver()
                .openFileDescriptor(font, "r", cancellationSignal)) {
            // A null descriptor from the resolver is reported as a null buffer.
            if (pfd == null) {
                return null;
            }
            try (FileInputStream fis = new FileInputStream(pfd.getFileDescriptor())) {
                FileChannel channel = fis.getChannel();
                final long size = channel.size();
                // As with mapFile, the mapped buffer outlives the stream and descriptor closed by
                // the try-with-resources.
                return channel.map(FileChannel.MapMode.READ_ONLY, 0L, size);
            }
        } catch (IOException e) {
            return null;
        }
    }

    private static ByteBuffer mapFile(File file) {
        try (FileInputStream fis = new FileInputStream(file)) {
            FileChannel channel = fis.getChannel();
            final long size = channel.size();
            return channel.map(FileChannel.MapMode.READ_ONLY, 0L, size);
        } catch (IOException e) {
            return null;
        }
    }

    public static Map<Uri, ByteBuffer> loadFontUris(Context context,
            FontProvider.FontInfo[] fonts, CancellationSignal cancellationSignal) {
        Map<Uri, ByteBuffer> out = new HashMap<Uri, ByteBuffer>();
        for (final FontProvider.FontInfo font : fonts) {
            // Only fonts whose result code is 0 are mapped. Others are left out of the map
            // entirely.
            if (font.getResultCode() != 0) {
                continue;
            }
            final Uri uri = font.getUri();
            // Duplicate URIs are mapped once. A URI that failed to map is stored with a null value
            // and is not retried.
            if (out.containsKey(uri)) {
                continue;
            }
            ByteBuffer buffer = mapFontUri(context, cancellationSignal, uri);
            out.put(uri, buffer);
        }
        return Collections.unmodifiableMap(out);
    }

    public static void closeQuietly(Closeable stream) {
        try {
            if (stream != null) {
                stream.close();
            }
        }
        catch (IOException e) {
            // ignore
        }
    }

    /**
     * Copy the bytes of the raw resource into the given file.
     */
    public static boolean copyResourceToFile(File file, Resources res, int id) {
        InputStream is = null;
        try {
            is = res.openRawResource(id);
            return copyStreamToFile(file, is);
        } finally {
            // is stays null if openRawResource throws, and closeQuietly ignores null. The caller's
            // stream is closed even when copying fails.
            closeQuietly(is);
        }
    }

    /**
     * Copy the bytes from the InputStream into the file referenced by the provided File's file
     * descriptor.
     */
    public static boolean copyStreamToFile(File file, InputStream in) {
        // Disk writes are permitted for this thread only while copying. The previous policy is
        // restored in finally, even after an error.
        StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskWrites();
        FileOutputStream out = null;
        try {
            // Opening with append set to false truncates any existing content in the file.
            out = new FileOutputStream(file, false);
            byte[] buffer = new byte[1024];
            int readLen;
            // The stream is copied in 1024-byte reads until read returns -1. The input is not
            // closed here, because the caller owns it.
            while ((readLen = in.read(buffer)) != -1) {
                out.write(buffer, 0, readLen);
            }
            return true;
        } catch (IOException e) {
            Log.e("TypefaceCompatUtil",
                    "Error copying resource contents to temp file: " + e.getMessage());
            return false;
        } finally {
            closeQuietly(out);
            StrictMode.setThreadPolicy(oldPolicy);
        }
    }
}
