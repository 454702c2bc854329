/*
 * Downloads an update APK in a service, verifies it and opens the system installer. onStartCommand
 * takes the URL and hash from an action-1 intent. It may promote the service to foreground first.
 * downloadFile then resumes a cached request or starts a new one through ApkDownloadManager.
 * Callbacks update notification 101 and post ProgressEntity events to EventBus with status 1 for
 * progress, 2 once the installer is launched and 3 on failure. A finished file goes to
 * FileVerifier; a passing check arrives in onSuccess and leads to installApk, which also checks
 * the APK's signing certificate. Failures show a retry notification that resends the same start
 * intent.
 */
package com.huawei.cloudtwopizza.storm.update.view;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.foundation.view.FoundService;
import com.huawei.cloudtwopizza.storm.update.entity.FileCheckResult;
import com.huawei.cloudtwopizza.storm.update.entity.ProgressEntity;
import com.huawei.hms.network.file.api.Progress;
import com.huawei.hms.network.file.api.Request;
import com.huawei.hms.network.file.api.Response;
import com.huawei.hms.network.file.api.exception.NetworkException;
import com.huawei.hms.network.file.download.api.FileRequestCallback;
import com.huawei.hms.network.file.download.api.GetRequest;

import java.io.Closeable;
import java.io.File;

import org.greenrobot.eventbus.EventBus;

import unnamed.ActivityStack;
import unnamed.ApkDownloadManager;
import unnamed.AppContext;
import unnamed.AppUtils;
import unnamed.CastUtils;
import unnamed.FileUtils2;
import unnamed.FileVerifier;
import unnamed.NotificationHelper;
import unnamed.ResourceUtils;
import unnamed.SignatureVerifier;
import unnamed.UpdateManager;

public class DownLoadService extends FoundService {
    /**
     * Created in onCreate. onSuccess and onFinish handle its results under the request key
     * "action_check_file_hash".
     */
    private FileVerifier downloadManager;

    /**
     * Built in initDownloader and set to null in onDestroy. downloadFile then does nothing.
     */
    private ApkDownloadManager downloadTask;

    /**
     * The most recent URL and hash from onStartCommand; showRetryNotification puts them into its
     * retry intent.
     */
    private String downloadUrl;

    private String downloadHash;

    /**
     * Built on the first foreground promotion and reused for every later startForeground call.
     */
    private Notification.Builder notificationBuilder;

    private void initDownloader() {
        downloadTask = new ApkDownloadManager();
        downloadTask.setCallback(new FileRequestCallback() {
            public GetRequest prepareRequest(GetRequest getRequest) {
                NotificationHelper.getInstance().showCompleteNotification(101);
                // Posts 0/100 with status 1 when a request starts, so UpdateActivity resets its
                // bar before real progress arrives.
                EventBus.getDefault()
                        .post(new ProgressEntity(0, 100, 1));
                return getRequest;
            }

            @Override
            public void onProgress(GetRequest request, Progress progress) {
                NotificationHelper.getInstance()
                        .showProgressNotification(100, progress.getProgress(),
                                101);
                EventBus.getDefault()
                        .post(new ProgressEntity(progress.getProgress(), 100, 1));
            }

            @Override
            public void onException(GetRequest getRequest, NetworkException exception,
                    Response<GetRequest, File, Closeable> response) {
                // The partial file is deleted before the retry notification is offered.
                FileUtils2.deleteFile(new File(getRequest.getFilePath()));
                showRetryNotification();
            }

            @Override
            public Request onStart(Request request) {
                GetRequest getRequest = (GetRequest) request;
                prepareRequest(getRequest);
                return getRequest;
            }

            @Override
            public void onSuccess(Response<GetRequest, File, Closeable> response) {
                // A missing response or request skips verification and goes straight to the retry
                // path.
                if (response != null && response.getRequest() != null) {
                    EventBus.getDefault()
                            .post(new ProgressEntity(100, 100,
                                    1));
                    String path = response.getRequest().getFilePath();
                    // Installation waits for the verifier's result, which arrives in onSuccess or
                    // onFinish.
                    downloadManager.verify(path, downloadHash);
                } else {
                    showRetryNotification();
                }
            }
        });
    }

    private void installApk(String path) {
        Context context = AppContext.getContext();
        // The APK at path is checked against the signing certificate of the running app's package;
        // only a match goes on to installation.
        boolean isVerified = SignatureVerifier.verify(context,
                SignatureVerifier.getSigningCertificate(context, AppUtils.getPackageName()), path,
                AppUtils.getPackageName());
        if (isVerified) {
            NotificationHelper.getInstance()
                    .showNotification(getString(R.string.download_success), 101);
            EventBus.getDefault()
                    .post(new ProgressEntity(100, 100,
                            2));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is needed because the activity is started from a service context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Uri uri;

            // 安装路径
            File file = new File(path);
            // From Android N on, file URIs cannot be passed to other apps, so a FileProvider
            // content URI is used with the authority from UpdateManager. The grant flags let the
            // installer read the file.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(this, UpdateManager.getAuthority(), file);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            startActivity(intent);

            // After 100 ms notification 101 is cancelled and the service stops itself. The Handler
            // is bound to the looper of the thread running installApk.
            new Handler().postDelayed(() -> {
                //取消通知
                NotificationHelper.getInstance().cancelNotification(101);
                //结束服务
                stopSelf();
            }, 100L);
        } else {

            // 校验失败，删除安装包
            FileUtils2.deleteFile(new File(path));
            // Status 3 is also posted here, so UpdateActivity offers a redownload.
            showRetryNotification();
        }
    }

    private void showRetryNotification() {
        // Tapping the notification restarts this service with action 1 and the same URL and hash.
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0.
        Intent intent = new Intent(this, DownLoadService.class);
        intent.putExtra("type_action", 1);
        intent.putExtra("key_download_url", downloadUrl);
        intent.putExtra("key_download_hash", downloadHash);
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationHelper.getInstance()
                .showNotificationWithIntent(getString(R.string.download_fail_retry), pendingIntent,
                        101);
        // Status 3 makes UpdateActivity re-enable its buttons as a redownload option.
        EventBus.getDefault()
                .post(new ProgressEntity(0, 100,
                        3));
    }

    /**
     * The service is promoted only when the app is in the foreground on API 26 or later. This
     * matches when UpdateActivity uses startForegroundService; otherwise the service stays a plain
     * started service.
     */
    public void startForegroundNotification() {
        int versionCode = Build.VERSION.SDK_INT;
        if (!(ActivityStack.getInstance().isForeground() && versionCode >= 26)) {
            return;
        }
        if (notificationBuilder == null) {
            // Channel "1" is set up with sound and vibration off, so progress updates arrive
            // silently.
            String channelId = "1";
            String name = ResourceUtils.getStringById(R.string.app_update);
            NotificationChannel notificationChannel = new NotificationChannel(channelId, name,
                    NotificationManager.IMPORTANCE_HIGH);
            //允许呼吸灯
            notificationChannel.enableLights(true);
            //绿色提示灯
            notificationChannel.setLightColor(ResourceUtils.getColor(R.color.green));
            //允许角标显示
            notificationChannel.setShowBadge(true);
            //关闭震动
            notificationChannel.enableVibration(false);
            //关闭呼吸灯
            notificationChannel.enableLights(false);
            //关闭发出声音
            notificationChannel.setSound(null, null);
            Object notificationManager = this.getSystemService(Context.NOTIFICATION_SERVICE);
            // Channel creation is skipped if the system service is not a NotificationManager.
            if (notificationManager instanceof NotificationManager) {
                ((NotificationManager) notificationManager).createNotificationChannel(notificationChannel);
            }
            notificationBuilder = new Notification.Builder(AppContext.getContext(), channelId);
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        }
        // Uses id 101, the same id passed to every NotificationHelper call in this service.
        startForeground(101, notificationBuilder.build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The Binder exposes no methods, so clients drive this service only through start intents.
        return new Binder();
    }

    @Override
    public void onCreate() {

        // Sets the icon, title and start text that NotificationHelper uses before any download
        // begins.
        NotificationHelper.getInstance()
                .updateContent(R.mipmap.ic_launcher,
                        getString(R.string.app_update),
                        getString(R.string.download_start));
        downloadManager = new FileVerifier(this);
        initDownloader();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (downloadManager != null) {
            // Clears the verifier delegate so that no verification result reaches this destroyed
            // service.
            downloadManager.clearDelegate();
        }
        if (downloadTask != null) {
            downloadTask.destroyRequests();
            downloadTask.closeThreadPools();
            // Pending requests are destroyed and thread pools closed before the field is set to
            // null.
            downloadTask = null;
        }
    }

    @Override
    public void onFinish(String requestUrl, String method, boolean isRequestSuccess,
            boolean isOnCancelled) {
        // Any finish of the hash-check request shows the retry notification. The success and
        // cancel flags are not consulted.
        if ("action_check_file_hash".equals(requestUrl)) {
            showRetryNotification();
        }
    }

    /**
     * 继续已缓存的下载请求，没有则新建下载
     */
    public void downloadFile(String url) {
        // A null or empty URL, or a manager already released in onDestroy, starts nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (downloadTask == null) {
            return;
        }
        // A request cached under the same URL is resumed rather than restarted, for example when
        // the retry notification resends that URL.
        GetRequest request = downloadTask.getCachedRequest(url);
        if (request != null) {
            downloadTask.resumeRequest(request);
        } else {
            downloadTask.startRequest(url);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // Foreground promotion happens for every non-null intent, before the action is
            // checked.
            startForegroundNotification();
            // A missing action reads as -1, so the intent only promotes the service.
            int type = intent.getIntExtra("type_action", -1);
            if (type == 1) {
                downloadUrl = intent.getStringExtra("key_download_url");
                downloadHash = intent.getStringExtra("key_download_hash");
                // This also rejects a URL made only of whitespace, which the isEmpty check in
                // downloadFile would let through.
                if (downloadUrl == null || downloadUrl.trim().length() == 0) {
                    return super.onStartCommand(intent, flags, startId);
                }

                downloadFile(downloadUrl);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onSuccess(String requestUrl, Object data) {
        if ("action_check_file_hash".equals(requestUrl)) {
            // A null cast result skips straight to the retry notification.
            FileCheckResult fileCheck = CastUtils.cast(data, FileCheckResult.class);
            if (fileCheck != null) {
                boolean isPassed = fileCheck.isPass();
                String path = fileCheck.getFilePath();
                // A passing hash leads to installApk, which still checks the signature. A failing
                // hash deletes the file and then shows the retry notification.
                if (isPassed) {
                    installApk(path);
                    return;
                }
                FileUtils2.deleteFile(new File(path));
            }
            showRetryNotification();
        }
    }
}
