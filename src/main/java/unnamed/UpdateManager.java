package unnamed;

import android.content.Context;
import android.content.Intent;

import com.huawei.cloudtwopizza.storm.update.activity.LoadingActivity;
import com.huawei.cloudtwopizza.storm.update.activity.UpdateActivity;
import com.huawei.cloudtwopizza.storm.update.entity.ResponseUpdateEntity;

/**
 * Entry of the app's own update channel: the check runs in LoadingActivity, which hands the result
 * to the listener given here; the update dialog is UpdateActivity, whose download service saves
 * the APK under the download folder and shares it through the file provider authority.
 */
public class UpdateManager {
    private static String downloadDir;

    private static String fileNameBase;

    private static String authority;

    private static UpdateListener listener;

    private UpdateManager() {
    }

    /**
     * @param downloadDir  folder for downloaded APKs
     * @param fileNameBase start of the APK file names
     * @param authority    file provider authority that shares the APK with the installer
     */
    public static void init(String downloadDir, String fileNameBase, String authority) {
        UpdateManager.downloadDir = downloadDir;
        UpdateManager.fileNameBase = fileNameBase;
        UpdateManager.authority = authority;
    }

    /**
     * Shows the checking screen; the listener is kept until the check ends (release).
     */
    public static void checkAppUpdate(Context context, UpdateListener updateListener) {
        listener = updateListener;
        Intent intent = new Intent(context, LoadingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * This channel has no separate system update, so the app's own check runs.
     */
    public static void checkOtaUpdate(UpdateListener updateListener) {
        checkAppUpdate(AppContext.getContext(), updateListener);
    }

    public static void showUpdateDialog(Context context, ResponseUpdateEntity entity) {
        Intent intent = new Intent(context, UpdateActivity.class);
        intent.putExtra("update_info", entity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static UpdateListener getListener() {
        return listener;
    }

    public static void release() {
        listener = null;
    }

    public static String getDownloadDir() {
        return downloadDir;
    }

    public static String getFileNameBase() {
        return fileNameBase;
    }

    public static String getAuthority() {
        return authority;
    }
}
