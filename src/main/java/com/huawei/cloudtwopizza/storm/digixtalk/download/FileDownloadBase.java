/*
 * Manages downloads of talk media files and keeps their state in memory and in a database table
 * keyed by URL. submitDownload checks a task's status and either resumes a paused request, starts
 * a new one or logs that it is already running, writing a cache row when a request starts. The
 * nested DownloadCallback receives the library events and updates that row, the in-memory maps and
 * system notifications. Subclasses supply the manager name, request name, thread count and media
 * kind, and initManager must run before any download.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.download;

import android.app.PendingIntent;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.SpeechFileCacheEntnty;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkEntity;
import com.huawei.hms.network.file.api.Progress;
import com.huawei.hms.network.file.api.Request;
import com.huawei.hms.network.file.api.RequestManager;
import com.huawei.hms.network.file.api.Response;
import com.huawei.hms.network.file.api.exception.NetworkException;
import com.huawei.hms.network.file.core.Constants;
import com.huawei.hms.network.file.download.api.DownloadManager;
import com.huawei.hms.network.file.download.api.FileRequestCallback;
import com.huawei.hms.network.file.download.api.GetRequest;
import com.huawei.secure.android.common.util.SafeString;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.FileUtils;
import unnamed.AppContext;
import unnamed.DatabaseHelper;
import unnamed.FileDownloadManager;
import unnamed.LogManager;
import unnamed.NetworkUtil;
import unnamed.ResourceUtils;
import unnamed.TimeSyncUtils;
import unnamed.UrlEncryptionCache;

/**
 * 文件下载基类
 *
 */
public abstract class FileDownloadBase extends FileDownloadManager {
    /**
     * Per-URL caches are static, so every subclass instance shares them. This map holds the status
     * last read from the database or set by a callback: 2 after a pause or recoverable error, 3
     * after success, 4 after an unknown or hash-check error.
     */
    private static final Map<String, Integer> statusCache = new ConcurrentHashMap<>();
    private static final Map<String, Long> requestIdCache = new ConcurrentHashMap<>();
    private static final Map<String, Integer> taskTypeCache = new ConcurrentHashMap<>();
    private static final Map<String, String> titleCache = new ConcurrentHashMap<>();
    /**
     * Requests that failed while the network was down, keyed by task URL, kept for
     * resumePendingRequests.
     */
    private static final Map<String, GetRequest> pendingRequests = new ConcurrentHashMap<>();

    public FileDownloadBase(String instanceName) {
        super(instanceName);
    }

    /**
     * Builds a fresh cache row with status 0, storing the file path under resolveCacheDir. Extra2
     * holds the request id as text; with no id cached, String.valueOf gives "null", which
     * getCachedRequestId later reads back as 0.
     */
    private SpeechFileCacheEntnty buildCacheEntity(String url, TalkEntity talkEntity, long totalSize, int type) {
        SpeechFileCacheEntnty speechFileCacheEntnty = new SpeechFileCacheEntnty();
        speechFileCacheEntnty.setEntity(talkEntity);
        String resolveCacheDir = resolveCacheDir(type, url);
        String fileName = FileUtils.getFileNameFromUrl(url);
        try {
            speechFileCacheEntnty.setLocalUrl(new File(resolveCacheDir, fileName).getCanonicalPath());
        } catch (IOException unused) {
            LogManager.warn("FileDownloadManager", "create cache entity failed");
        }
        speechFileCacheEntnty.setUserId("default");
        speechFileCacheEntnty.setType(type);
        speechFileCacheEntnty.setUrl(url);
        speechFileCacheEntnty.setTotalSize(totalSize);
        speechFileCacheEntnty.setStatus(0);
        speechFileCacheEntnty.setExtra2(String.valueOf(requestIdCache.get(url)));
        return speechFileCacheEntnty;
    }

    /**
     * Type 1 maps to the video_cache folder and any other type to audio_cache, both under the
     * download folder of the cache root.
     */
    private File getLocalCacheFile(String url, int type) {
        File file = new File(FileUtils.getCacheRootDir(), "download");
        StringBuilder sb = new StringBuilder();
        try {
            sb.append(file.getCanonicalPath());
            sb.append(File.separator);
            sb.append(type == 1 ? "video_cache" : "audio_cache");
        } catch (IOException unused) {
            LogManager.warn("FileDownloadManager", "get local cache file failed");
        }
        return new File(sb.toString(), FileUtils.getFileNameFromUrl(url));
    }

    /**
     * Reuses the directory of an existing row's local path when there is one, so a resumed file
     * stays where it started. For example, "/c/download/audio_cache/a.mp3" yields
     * "/c/download/audio_cache". Otherwise it builds the default folder for the type, and returns
     * "" if the canonical path fails.
     */
    private String resolveCacheDir(int type, String url) {
        try {
            SpeechFileCacheEntnty cacheEntity = DatabaseHelper.getInstance().getSpeechFileCacheDao().queryByUrl(url);
            if (cacheEntity == null || TextUtils.isEmpty(cacheEntity.getLocalUrl())) {
                File file = new File(FileUtils.getCacheRootDir(), "download");
                StringBuilder sb = new StringBuilder();
                sb.append(file.getCanonicalPath());
                sb.append(File.separator);
                sb.append(type == 1 ? "video_cache" : "audio_cache");
                LogManager.verbose("FileDownloadManager", sb.toString());
                return sb.toString();
            }
            LogManager.info("FileDownloadManager",
                SafeString.substring(
                    cacheEntity.getLocalUrl(),
                    0,
                    cacheEntity.getLocalUrl().lastIndexOf(File.separator)));
            return SafeString.substring(
                cacheEntity.getLocalUrl(),
                0,
                cacheEntity.getLocalUrl().lastIndexOf(File.separator));
        } catch (IOException unused) {
            return "";
        }
    }

    /**
     * Inserts a new row, or updates the existing one, keeping status 1 if already set and
     * otherwise resetting it to 0, while refreshing the media type and update time.
     */
    private void saveCacheEntity(String url, long totalSize, TalkEntity talkEntity, int type) {
        SpeechFileCacheEntnty cacheEntity = DatabaseHelper.getInstance().getSpeechFileCacheDao().queryByUrl(url);
        if (cacheEntity == null) {
            SpeechFileCacheEntnty buildCacheEntity = buildCacheEntity(url, talkEntity, totalSize, type);
            buildCacheEntity.setStatus(0);
            buildCacheEntity.setExtra1(talkEntity.getMediaType());
            DatabaseHelper.getInstance().getSpeechFileCacheDao().insert(buildCacheEntity);
        } else {
            if (cacheEntity.getStatus() != 1) {
                cacheEntity.setStatus(0);
            }
            cacheEntity.setExtra1(talkEntity.getMediaType());
            cacheEntity.setUpdateTime(TimeSyncUtils.getInstance().getSyncedTime());
            DatabaseHelper.getInstance().getSpeechFileCacheDao().update(cacheEntity);
        }
    }

    public abstract String ensureInitialized();

    /**
     * Reads memory first, then falls back to the database and caches the stored status; returns -1
     * when no row exists for the URL.
     */
    protected int getTaskStatus(String url) {
        if (statusCache.containsKey(url)) {
            return statusCache.get(url);
        }
        SpeechFileCacheEntnty cacheEntity = DatabaseHelper.getInstance().getSpeechFileCacheDao().queryByUrl(url);
        if (cacheEntity == null) {
            return -1;
        }
        statusCache.put(url, Integer.valueOf(cacheEntity.getStatus()));
        return cacheEntity.getStatus();
    }

    /**
     * Returns the request id kept in Extra2, or 0 when there is no row, the field is empty or it
     * does not parse as a number.
     */
    private long getCachedRequestId(String url) {
        SpeechFileCacheEntnty cacheEntity = DatabaseHelper.getInstance().getSpeechFileCacheDao().queryByUrl(url);
        if (!(cacheEntity == null || TextUtils.isEmpty(cacheEntity.getExtra2()))) {
            try {
                return Long.parseLong(cacheEntity.getExtra2());
            } catch (NumberFormatException unused) {
                LogManager.verbose("FileDownloadManager", "getCacheRequestIdFromDb NumberFormatException!!!");
            }
        }
        return 0;
    }

    /**
     * Maps a request URL back to the first request-cache key it starts with, so callbacks whose
     * request URL differs from the key still find the task; returns "" when nothing matches or the
     * URL is empty.
     */
    private static String matchTaskKey(String url) {
        for (String key : FileDownloadManager.getRequestCache().keySet()) {
            if (!TextUtils.isEmpty(url) && url.startsWith(key)) {
                return key;
            }
        }
        return "";
    }

    @Override
    public void initManager(Context context) {
        // The builder is named by the subclass, stores files under the app files directory and
        // sizes its thread pool from getThreadPoolSize.
        new DownloadManager.Builder(ensureInitialized()).fileRootDir(AppContext.getFilesDirPath()).commonConfig(RequestManager.newGlobalRequestConfigBuilder().threadPoolSize(getThreadPoolSize()).build()).build(context);
    }

    /**
     * A null talk entity makes the call a no-op.
     */
    public void submitDownload(String url, long totalSize, int type, TalkEntity talkEntity) {
        if (talkEntity != null) {
            // The type must be stored before any request is built, because createRequest unboxes
            // this entry for the URL.
            taskTypeCache.put(url, Integer.valueOf(type));
            titleCache.put(url, talkEntity.getTitle());
            int taskStatus = getTaskStatus(url);
            // A paused task (status 2) is resumed from the in-memory request if present, else from
            // a request looked up by the id saved in the database.
            if (taskStatus == 2) {
                GetRequest cachedRequest = getCachedRequest(url);
                if (cachedRequest != null) {
                    resumeRequest(cachedRequest);
                    return;
                }
                GetRequest storedRequest = findRequest(getCachedRequestId(url));
                if (storedRequest != null) {
                    if (resumeRequest(storedRequest)) {
                        requestIdCache.put(url, storedRequest.getId());
                        cacheRequest(url, storedRequest);
                    } else {
                        taskTypeCache.remove(url);
                        titleCache.remove(url);
                        statusCache.remove(url);
                    }
                    return;
                }
            }
            // Statuses other than 1, including -1 for an unknown URL and a status 2 with no stored
            // request, start a new request; the database row is written only when the started
            // request is found in the cache.
            if (taskStatus != 1) {
                if (startRequest(url)) {
                    Request startedRequest = getCachedRequest(url);
                    if (startedRequest != null) {
                        requestIdCache.put(url, startedRequest.getId());
                        saveCacheEntity(url, totalSize, talkEntity, type);
                        return;
                    }
                    return;
                }
                // Starting failed, so the entries added above are removed.
                taskTypeCache.remove(url);
                titleCache.remove(url);
                statusCache.remove(url);
                return;
            }
            LogManager.verbose("FileDownloadManager", "Task already running!!!");
        }
    }

    /**
     * Taking the request out of the pending map first means resumePendingRequests does not resume
     * the same request again later.
     */
    @Override
    public boolean resumeRequest(GetRequest getRequest) {
        if (getRequest == null) {
            return false;
        }
        String matchTaskKey = matchTaskKey(getRequest.getUrl());
        if (pendingRequests.containsKey(matchTaskKey)) {
            pendingRequests.remove(matchTaskKey);
        }
        return super.resumeRequest(getRequest);
    }

    @Override
    public FileRequestCallback getCallback() {
        return new DownloadCallback(this);
    }

    /**
     * The target file is placed by getLocalCacheFile using the type stored by submitDownload. On
     * an IO error it returns null and records no id.
     */
    @Override
    public GetRequest createRequest(String url) {
        GetRequest build;
        try {
            File localCacheFile = getLocalCacheFile(url, taskTypeCache.get(url).intValue());
            build = DownloadManager.newGetRequestBuilder().filePath(localCacheFile.getCanonicalPath()).name(getRequestName()).config(newRequestConfig()).url(url).build();
        } catch (IOException unused) {
            LogManager.verbose("FileDownloadManager", "new Request io exception");
            build = null;
        }
        if (build != null) {
            requestIdCache.put(url, build.getId());
        }
        return build;
    }

    /**
     * ConcurrentHashMap iterators tolerate the removals that resumeRequest makes during this loop.
     */
    public void resumePendingRequests() {
        for (GetRequest resumeRequest : pendingRequests.values()) {
            resumeRequest(resumeRequest);
        }
    }

    public abstract String getRequestName();

    public abstract int getThreadPoolSize();

    public abstract int getMediaKind();

    /**
     * Holds the manager only weakly, so a live callback does not stop the manager from being
     * garbage-collected. The media kind is read once at construction and chooses the notification
     * id, 1100 for video and 1101 otherwise, and the intent extra.
     */
    private static final class DownloadCallback extends FileRequestCallback {

        private WeakReference<FileDownloadBase> ownerRef;

        private int mediaType;

        DownloadCallback(FileDownloadBase owner) {
            ownerRef = new WeakReference<>(owner);
            mediaType = owner.getMediaKind();
        }

        /**
         * Formats the in-progress text with the title cached for the URL.
         */
        private String getDownloadingText(String url, int mediaType) {
            String title = titleCache.get(url);
            return ResourceUtils.getString(R.string.file_downloading, new Object[]{title});
        }

        private boolean isVideo() {
            return mediaType == 1;
        }

        /**
         * Rebuilds the request with the same slicing, path, offset and size but with the URL from
         * UrlEncryptionCache, and returns that copy instead of the incoming request. The new id is
         * saved under the matched key so a later resume can find it.
         */
        @Override
        public GetRequest onStart(GetRequest request) {
            GetRequest.Builder builder = request.newBuilder();
            String encryptedUrl = UrlEncryptionCache.getInstance().getEncryptedUrl(request.getUrl());
            GetRequest build = builder.enableSlice(request.isEnableSlice()).filePath(request.getFilePath()).offset(request.getOffset()).fileSize(request.getFileSize()).url(encryptedUrl).build();
            String matchTaskKey = matchTaskKey(request.getUrl());
            String title = titleCache.get(matchTaskKey);
            NotificationHelper.getInstance().showProgressNotification(
                isVideo() ? 1100 : 1101,
                ResourceUtils.getStringById(R.string.download_start),
                title,
                NotificationHelper.getInstance().createVideoPendingIntent(
                    isVideo() ? "extra_video" : "extra_audio",
                    false));
            DatabaseHelper.getInstance().getSpeechFileCacheDao().updateRequestId(matchTaskKey, build.getId());
            return build;
        }

        @Override
        public void onProgress(GetRequest request, Progress progress) {
            String matchTaskKey = matchTaskKey(request.getUrl());
            DatabaseHelper.getInstance().getSpeechFileCacheDao().updateProgress(matchTaskKey, progress.getFinishedSize(), progress.getTotalSize(), 1);
            NotificationHelper.getInstance().showProgressWithSubtext(
                progress.getProgress(),
                getDownloadingText(matchTaskKey, isVideo() ? 1 : 2),
                ResourceUtils.getStringById(isVideo() ? R.string.video_cache_title : R.string.audio_cache_title),
                NotificationHelper.getInstance()
                    .createVideoPendingIntent(isVideo() ? "extra_video" : "extra_audio", false),
                isVideo() ? 1100 : 1101);
        }

        @Override
        public void onException(
            GetRequest request,
            NetworkException networkException,
            Response<GetRequest, File, Closeable> response) {
            // With no network the request is parked in pendingRequests for resumePendingRequests.
            if (!NetworkUtil.isNetworkAvailable() && request != null) {
                pendingRequests.put(matchTaskKey(request.getUrl()), request);
            }
            String matchTaskKey = request == null ? "" : matchTaskKey(request.getUrl());
            // Without a response there is no code to sort on, so only the message is logged.
            if (response == null) {
                LogManager.verbose("FileDownloadManager",
                    "Download task run with exception: " + networkException.getMessage());
                return;
            }
            // A pause is stored as status 2 in the database and in memory, which lets
            // submitDownload resume it.
            if (response.getCode() == Constants.ErrorCode.TASK_PAUSE_EXCEPTION.getErrorCode()) {
                LogManager.verbose("FileDownloadManager",
                    "capture download task is pause: " + response.getMessage());
                if (request != null) {
                    DatabaseHelper.getInstance().getSpeechFileCacheDao().updateStatus(matchTaskKey, 2);
                    statusCache.put(matchTaskKey, 2);
                }
            } else if (response.getCode() == Constants.ErrorCode.TASK_CANCEL_EXCEPTION.getErrorCode()) {
                LogManager.verbose("FileDownloadManager",
                    "capture download task is canceled: " + response.getMessage());
                FileDownloadManager owner = ownerRef.get();
                if (owner != null) {
                    owner.removeCachedRequest(matchTaskKey(request.getUrl()));
                }
                statusCache.remove(matchTaskKey);
                requestIdCache.remove(matchTaskKey);
                taskTypeCache.remove(matchTaskKey);
                titleCache.remove(matchTaskKey);
            } else {
                LogManager.verbose("FileDownloadManager",
                    "capture download task exception: " + response.getMessage());
                // Other errors default to status 2, which stays resumable. Unknown errors and
                // failed hash checks become status 4, which cancels the request and shows an error
                // notification.
                int status = 2;
                if (response.getCode() == Constants.ErrorCode.UNKNOW_ERROR.getErrorCode()
                        || response.getCode() == Constants.ErrorCode.CHECK_FILE_HASH_FAILED.getErrorCode()) {
                    status = 4;
                }
                DatabaseHelper.getInstance().getSpeechFileCacheDao().updateStatus(matchTaskKey, status);
                statusCache.put(matchTaskKey, status);
                if (status != 2) {
                    FileDownloadManager manager = ownerRef.get();
                    if (manager != null) {
                        manager.cancelRequest(matchTaskKey);
                    }
                    PendingIntent createVideoPendingIntent = NotificationHelper.getInstance().createVideoPendingIntent(isVideo() ? "extra_video" : "extra_audio", false);
                    NotificationHelper.getInstance().showTitledNotification(ResourceUtils.getStringById(R.string.download_file_error), isVideo() ? 1100 : 1101, createVideoPendingIntent);
                }
            }
        }

        @Override
        public void onSuccess(Response<GetRequest, File, Closeable> response) {
            String message;
            LogManager.verbose("FileDownloadManager", "Download task completed");
            if (response != null) {
                String matchTaskKey = matchTaskKey(response.getRequest().getUrl());
                DatabaseHelper.getInstance().getSpeechFileCacheDao().updateStatus(matchTaskKey, 3);
                statusCache.put(matchTaskKey, 3);
                PendingIntent createVideoPendingIntent = NotificationHelper.getInstance().createVideoPendingIntent(isVideo() ? "extra_video" : "extra_audio", false);
                int notificationId = isVideo() ? 1100 : 1101;
                String title = titleCache.get(matchTaskKey);
                message = title + "\t" + ResourceUtils.getStringById(R.string.file_download_complete);
                NotificationHelper.getInstance().showStatusNotification(
                    ResourceUtils.getStringById(R.string.click_look_up),
                    message,
                    createVideoPendingIntent,
                    notificationId);
            }
        }
    }
}
