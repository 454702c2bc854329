/*
 * Deletes stale log files next to workspace paths that end with "{0}.%g.log". The work runs on a
 * background pool thread. For each path, the file-name part before that pattern becomes a prefix.
 * Sibling ".log" files with that prefix are deleted, except ones starting with prefix + "0.". A
 * per-workspace preference flag, set after the attempt, makes each workspace processed at most
 * once.
 */
package unnamed;

import android.util.Log;

import com.huawei.cloudtwopizza.storm.common.utils.concurrent.ThreadPoolUtil;

import java.io.File;

/**
 * Removes log files left beside workspaces that use the "{0}.%g.log" file pattern,
 * once per workspace.
 */
public final class LogFileCleaner {

    /**
     * Deletes the file unless it is a directory or belongs to the workspace's first log file.
     */
    private static void cleanFile(File file, String workName) {
        // Files starting with workName + "0." are kept: for workName "app", "app0.log" stays and
        // "app1.log" goes. Files not starting with workName or not ending in ".log" are kept.
        if (file == null
                || file.isDirectory()
                || !file.getName().startsWith(workName)
                || !file.getName().endsWith(".log")
                || file.getName().startsWith(workName + "0.")) {
            return;
        }

        Log.d("LoggerPatch", "clean " + file.getName());
        FileUtils2.deleteFile(file);
    }

    private static void cleanWorkspacePath(String workspace) {
        if (StringUtils.isEmpty(workspace)) {
            return;
        }

        if (workspace.endsWith("{0}.%g.log")) {
            File file = new File(workspace);
            // Example: "/data/logs/app{0}.%g.log" gives the file name "app{0}.%g.log", the prefix
            // "app" and the directory "/data/logs".
            String workName = workNamePrefix(file.getName());
            if (!StringUtils.isEmpty(workName)) {
                cleanWorkPath(workName, file.getParentFile());
            } else {
                Log.d("LoggerPatch", "workNamePrefix is empty");
            }
        } else {
            Log.d("LoggerPatch", "workspace suffix error: " + workspace);
        }
    }

    private static void cleanWorkPath(String workName, File workPath) {
        if (!FileUtils2.isDirectoryExists(workPath.getPath())) {
            Log.d("LoggerPatch", "workPath is not exists");
            return;
        }

        File[] subFiles = workPath.listFiles();
        // Covers both a null listing and a directory with no entries.
        if (ArrayUtils.isEmpty(subFiles)) {
            Log.d("LoggerPatch", "workPath subFiles is empty");
            return;
        }

        for (File item : subFiles) {
            cleanFile(item, workName);
        }
    }

    public static void startClean(String[] workspaces) {
        // Returns at once; the cleaning and the preference writes happen later on the pool thread.
        ThreadPoolUtil.submitNormal(() -> cleanWorkspaces(workspaces));
    }

    private static String workNamePrefix(String workName) {
        if (StringUtils.isNotEmpty(workName)) {
            int index = workName.indexOf("{0}.%g.log");
            // index > 0 rejects a name that begins with the pattern, since that would give an
            // empty prefix. The caller then logs and skips it.
            if (index > 0 && index < workName.length()) {
                return workName.substring(0, index);
            }
        }
        return "";
    }

    private static void cleanWorkspaces(String[] workspaces) {
        if (ArrayUtils.isEmpty(workspaces)) {
            return;
        }

        for (String workspace : workspaces) {
            Log.d("LoggerPatch", "clean workspace: " + workspace);
            if (PreferenceStore.getBoolean("hvi_logger_patch", workspace, false)) {
                Log.d("LoggerPatch", "clean already");
                continue;
            }

            LogFileCleaner.cleanWorkspacePath(workspace);
            // The flag is set even when cleanWorkspacePath returned early for a wrong suffix or an
            // empty prefix, so such workspaces are never retried.
            PreferenceStore.putBoolean("hvi_logger_patch", workspace, true);
            Log.d("LoggerPatch", "clean finish");
        }
    }
}
