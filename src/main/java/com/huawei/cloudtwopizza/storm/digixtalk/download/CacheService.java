/*
 * Runs media downloads from a started Android service. Static helpers pack a URL, a media type and
 * an action code into an intent, and onStartCommand unpacks them and dispatches to download, pause
 * or remove. Media type 1 goes to VideoDownloader and any other type goes to AudioDownloadManager,
 * and the service tries to go foreground whenever a command other than remove arrives while no
 * requests are active. Two broadcast receivers handle taps on the download notifications, and a
 * network listener resumes pending requests. onCreate sets up the notification helper, the
 * receivers and the listener, and onDestroy releases them.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.download;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.common.app.NetworkStateMonitor;
import com.huawei.cloudtwopizza.storm.digixtalk.my.FileCacheActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkEntity;
import com.huawei.secure.android.common.activity.SafeService;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;
import com.huawei.secure.android.common.intent.SafeIntent;

import unnamed.ActivityStack;
import unnamed.DatabaseHelper;
import unnamed.FileDownloadManager;
import unnamed.LogManager;

public class CacheService extends SafeService implements NetworkStateMonitor.NetworkChangeListener {

    private static final String TAG = CacheService.class.getSimpleName();

    private AudioTaskReceiver audioReceiver;
    private VideoTaskReceiver videoReceiver;
    /**
     * Holds the media type used for the last successful startForeground call and is 0 until then;
     * the receivers compare it with 1 or 2 before leaving the foreground.
     */
    private int foregroundType;

    private void startForegroundNotification(int type) {
        // Below API O nothing happens here; when the app is in the background the notification is
        // skipped and foregroundType keeps its old value.
        if (ActivityStack.getInstance().isAppForeground()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // media type 2 is audio; every other type uses the video notification
                startForeground(type == 2
                                ? NotificationHelper.AUDIO_NOTIFICATION_ID
                                : NotificationHelper.VIDEO_NOTIFICATION_ID,
                        NotificationHelper.getInstance().getBuilder().build());
                foregroundType = type;
            }
        }
    }

    private static void startServiceSafely(Context context, Intent intent) {
        // From API O on, the platform refuses to start a service while the app is in the
        // background, so such requests are only logged and dropped.
        if (ActivityStack.getInstance().isAppForeground() || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            context.startService(intent);
        } else {
            LogManager.verbose(TAG, "app is background -- do not startService");
        }
    }

    /**
     * Queues a remove command; the service then deletes the stored download record and cancels the
     * request for this URL.
     */
    public static void startRemoveTask(Context context, String url, int mediaType) {
        Intent intent = new Intent(context, CacheService.class);
        intent.putExtra(PARAMETER_URL, url);
        intent.putExtra(PARAMETER_TYPE, mediaType);
        intent.putExtra(PARAMETER_ACTION, ACTION_REMOVE_TASK);
        startServiceSafely(context, intent);
    }

    /**
     * Queues a download; onStartCommand drops it when the URL is empty or talkEntity is null.
     */
    public static void startDownloadTask(Context context, String url, long fileSize, int mediaType, TalkEntity talkEntity) {
        Intent intent = new Intent(context, CacheService.class);
        intent.putExtra(PARAMETER_URL, url);
        intent.putExtra(PARAMETER_TYPE, mediaType);
        intent.putExtra(PARAMETER_TALK_ENTITY, talkEntity);
        intent.putExtra(PARAMETER_FILESIZE, fileSize);
        intent.putExtra(PARAMETER_ACTION, ACTION_DOWNLOAD_TASK);
        startServiceSafely(context, intent);
    }

    private void removeTask(String url, int mediaType) {
        // The stored record is deleted first, whether or not the downloader holds a request for
        // this URL.
        DatabaseHelper.getInstance().getDownloadDao().deleteByUrl(url);
        // media type 1 is video
        FileDownloadManager manager = mediaType == 1 ?
                VideoDownloader.getInstance() : AudioDownloadManager.getInstance();
        manager.cancelRequest(url);
        // Dismisses this media type's notification when its downloader has no requests left, and
        // leaves foreground only when neither downloader has requests.
        if (manager.getRequestCount() == 0) {
            NotificationHelper.getInstance().dismissNotification(mediaType == 1
                    ? NotificationHelper.VIDEO_NOTIFICATION_ID
                    : NotificationHelper.AUDIO_NOTIFICATION_ID);
            if (!hasActiveDownloads()) {
                stopForeground(true);
            }
        }
    }

    private void downloadTask(String url, long fileSize, int mediaType, TalkEntity talkEntity) {
        // Only type 1 goes to the video downloader; 2 and any other value go to the audio
        // downloader.
        if (mediaType == 1) {
            VideoDownloader.getInstance().submitDownload(url, fileSize, mediaType, talkEntity);
        } else {
            AudioDownloadManager.getInstance().submitDownload(url, fileSize, mediaType, talkEntity);
        }
    }

    /**
     * True while either downloader reports at least one request; for example, 0 video requests and
     * 1 audio request give 1 > 0.
     */
    private boolean hasActiveDownloads() {
        return VideoDownloader.getInstance().getRequestCount()
                + AudioDownloadManager.getInstance().getRequestCount()
                > 0;
    }

    /**
     * These registrations are paired with unregisterReceivers in onDestroy.
     */
    private void registerReceivers() {
        videoReceiver = new VideoTaskReceiver();
        IntentFilter intentFilter = new IntentFilter(NotificationHelper.NOTIFICATION_VIDEO_PLAY_VIEW_ACTION);
        registerReceiver(videoReceiver, intentFilter);

        audioReceiver = new AudioTaskReceiver();
        IntentFilter audioIntentFilter = new IntentFilter(NotificationHelper.NOTIFICATION_AUDIO_PLAY_VIEW_ACTION);
        registerReceiver(audioReceiver, audioIntentFilter);
    }

    /**
     * Declared as an inner class so it can read this service's foregroundType and call
     * stopForeground.
     */
    class AudioTaskReceiver extends SafeBroadcastReceiver {
        @Override
        public void onReceiveMsg(Context context, Intent intent) {
            if (NotificationHelper.NOTIFICATION_AUDIO_PLAY_VIEW_ACTION.equals(intent.getAction())) {
                com.huawei.secure.android.common.intent.IntentUtils.safeStartActivity(context,
                        FileCacheActivity.createIntent(context,
                                intent.getStringExtra(NotificationHelper.NOTIFICATION_FILE_CACHE_TYPE_FLAG)));
                // The service leaves the foreground only when the tap comes from an audio task and
                // it went foreground for type 2; while foregroundType is still 0, the screen opens
                // but nothing is dismissed.
                if (intent.getBooleanExtra(NotificationHelper.NOTIFICATION_IS_AUDIO_TASK, false) && foregroundType == 2) {
                    NotificationHelper.getInstance().dismissNotification(NotificationHelper.AUDIO_NOTIFICATION_ID);
                    stopForeground(true);
                }
            }
        }
    }

    class VideoTaskReceiver extends SafeBroadcastReceiver {
        @Override
        public void onReceiveMsg(Context context, Intent intent) {
            if (NotificationHelper.NOTIFICATION_VIDEO_PLAY_VIEW_ACTION.equals(intent.getAction())) {
                com.huawei.secure.android.common.intent.IntentUtils.safeStartActivity(context,
                        FileCacheActivity.createIntent(context,
                                intent.getStringExtra(NotificationHelper.NOTIFICATION_FILE_CACHE_TYPE_FLAG)));
                // This mirrors the audio receiver, but requires a video task and a foregroundType
                // of 1.
                if (intent.getBooleanExtra(NotificationHelper.NOTIFICATION_IS_VIDEO_TASK, false) && foregroundType == 1) {
                    NotificationHelper.getInstance().dismissNotification(NotificationHelper.VIDEO_NOTIFICATION_ID);
                    stopForeground(true);
                }
            }
        }
    }

    public static void startPauseTask(Context context, String url, int mediaType) {
        Intent serviceIntent = new Intent(context, CacheService.class);
        serviceIntent.putExtra(PARAMETER_URL, url);
        serviceIntent.putExtra(PARAMETER_TYPE, mediaType);
        serviceIntent.putExtra(PARAMETER_ACTION, ACTION_PAUSE_TASK);
        startServiceSafely(context, serviceIntent);
    }

    private void pauseTask(String url, int mediaType) {
        // Type 1 pauses on the video downloader and every other type pauses on the audio
        // downloader, the same split that downloadTask uses.
        FileDownloadManager downloader = mediaType == 1
                ? VideoDownloader.getInstance()
                : AudioDownloadManager.getInstance();

        downloader.pauseRequest(url);
    }

    private void stopAllTasks() {
        VideoDownloader.getInstance().resumePendingRequests();
        AudioDownloadManager.getInstance().resumePendingRequests();
    }

    private void unregisterReceivers() {
        unregisterReceiver(videoReceiver);
        unregisterReceiver(audioReceiver);
    }

    @Override
    public void onNetworkConnected(int type) {
        // Only connection type 1 with a logged-in, unrestricted account resumes pending requests
        // on both downloaders; every other case is ignored.
        if (type == 1) {
            if (AccountLoginGuard.isLoggedIn() && !AccountLoginGuard.isRestricted()) {
                stopAllTasks();
            }
        }
    }

    @Override
    public void onNetworkDisconnected() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service runs only through startService and cannot be bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // NotificationHelper.getInstance returns null until initialize has run, so this call must
        // come before onStartCommand reaches startForegroundNotification.
        NotificationHelper.initialize();
        registerReceivers();
        NetworkStateMonitor.getInstance().addListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceivers();
        stopForeground(true);
        NetworkStateMonitor.getInstance().removeListener(this);
    }

    @Override
    public int onStartCommand(Intent receivedIntent, int flags, int startId) {
        SafeIntent safeIntent = new SafeIntent(receivedIntent);
        // A missing action reads as 0, which falls to the default branch and stops the service; a
        // missing type reads as 2, audio.
        int operation = safeIntent.getIntExtra(PARAMETER_ACTION, 0);
        String filePath = safeIntent.getStringExtra(PARAMETER_URL);
        int mediaType = safeIntent.getIntExtra(PARAMETER_TYPE, 2);
        // The check runs before the command is applied, so a download, pause or unknown command
        // that arrives while idle tries to go foreground; a removal never does.
        if (!hasActiveDownloads() && operation != ACTION_REMOVE_TASK) {
            startForegroundNotification(mediaType);
        }

        switch (operation) {
            case ACTION_DOWNLOAD_TASK:
                // An empty URL or a missing TalkEntity drops the request without any log.
                if (!TextUtils.isEmpty(filePath)) {
                    TalkEntity entity = safeIntent.getParcelableExtra(PARAMETER_TALK_ENTITY);
                    long size = safeIntent.getLongExtra(PARAMETER_FILESIZE, 0);
                    if (entity != null) {
                        downloadTask(filePath, size, mediaType, entity);
                    }
                }
                break;
            case ACTION_REMOVE_TASK:
                if (!TextUtils.isEmpty(filePath)) {
                    removeTask(filePath, mediaType);
                }
                break;
            case ACTION_PAUSE_TASK:
                if (!TextUtils.isEmpty(filePath)) {
                    pauseTask(filePath, mediaType);
                }
                break;
            default:
                stopSelf();
                break;
        }
        return super.onStartCommand(receivedIntent, flags, startId);
    }

    /**
     * These extra keys are shared by the static start helpers and onStartCommand, so a key renamed
     * on only one side loses that value.
     */
    public static final String PARAMETER_URL = "url_key";
    public static final String PARAMETER_TYPE = "type_key";
    public static final String PARAMETER_FILESIZE = "file_size_key";
    public static final String PARAMETER_TALK_ENTITY = "talk_entity_key";
    public static final String PARAMETER_ACTION = "action_key";
    /**
     * Any action other than these three, including the default 0, makes onStartCommand call
     * stopSelf.
     */
    public static final int ACTION_DOWNLOAD_TASK = 1;
    public static final int ACTION_PAUSE_TASK = 2;
    public static final int ACTION_REMOVE_TASK = 3;
}
