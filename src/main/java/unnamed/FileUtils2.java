/*
 * Static file-system helpers for recursive deletion, size totals, existence checks and directory
 * creation, which log failures through LogManager instead of throwing. deleteFile and
 * getDirectorySize recurse through listFiles, and clearDirectory builds on deleteFile.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public final class FileUtils2 {

    public static boolean deleteFile(File file) {
        // A null or missing target counts as already deleted.
        if (file == null || !file.exists()) {
            return true;
        }

        if (file.isFile()) {
            boolean b = file.delete();
            if (!b) {
                LogManager.debug(TAG, "delete file failed, file path=" + getCanonicalPath(file));
            }
            return b;
        }

        File[] files = file.listFiles();
        if (files != null && files.length > 0) {
            // Results for the children are ignored; the final delete of the directory returns
            // false if any child remains.
            for (File child : files) {
                deleteFile(child);
            }
        }

        return file.delete();
    }

    public static boolean isDirectoryExists(String path) {
        if (StringUtils.isEmpty(path)) {
            return false;
        }

        String funConstant = "isDirectoryExists:";
        try {
            File file = new File(path);
            // Exceptions from these checks are logged and reported as false.
            return file.exists() && file.isDirectory();
        } catch (SecurityException e) {
            LogManager.error(TAG, "isDirectoryExists",
                    e);
        } catch (Exception e) {
            LogManager.error(TAG, funConstant, e);
        }
        return false;
    }

    public static boolean createDir(File file) {
        // Returns true for any existing path, even a regular file.
        if (file.exists()) {
            return true;
        }

        boolean b = file.mkdirs();
        if (!b) {
            LogManager.info(TAG, "Create dir failed: " + getCanonicalPath(file));
        }
        return b;
    }

    public static String getCanonicalPath(File file) {
        if (file == null) {
            return null;
        }
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            LogManager.debug(TAG, "CanonicalPath is not avaliable.");
        }
        return null;
    }

    public static boolean isFileExists(String path) {
        if (StringUtils.isEmpty(path)) {
            return false;
        }

        try {
            File file = new File(path);
            // An empty file counts as missing, because its length must be above 0.
            return file.exists() && file.isFile() && file.length() > 0;
        } catch (Exception e) {
            LogManager.error(TAG, "isFileExists:", e);
        }
        return false;
    }

    /**
     * Total length in bytes of the files below a directory, or the length of a file; 0 for null.
     */
    public static long getDirectorySize(File file) {
        if (file == null || !file.exists()) {
            return 0L;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0L;
        File[] files = file.listFiles();
        // listFiles returns null on an I/O error, and that entry then adds 0.
        if (files != null) {
            for (File child : files) {
                size += getDirectorySize(child);
            }
        }
        return size;
    }

    /**
     * Deletes everything below the directory, and the directory itself when deleteSelf is true.
     */
    public static void clearDirectory(File dir, boolean deleteSelf) {
        if (dir == null) {
            return;
        }
        // For a path that is not a directory listFiles is null, so only deleteSelf can remove it.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File child : files) {
                deleteFile(child);
            }
        }
        if (deleteSelf) {
            deleteFile(dir);
        }
    }

    private static final String TAG = "FileUtils";

}
