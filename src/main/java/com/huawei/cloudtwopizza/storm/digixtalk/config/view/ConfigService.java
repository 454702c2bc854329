/*
 * Background service that fetches startup-page, config and white-list data, applies each result
 * and then stops itself. onStartCommand sends the three requests only when AppConfig reports
 * hidden or FunctionLockUtil reports locked; otherwise it stops at once. Callbacks are routed by
 * tag: the startup page may start a file download that finishes later, config updates the stored
 * gray state and web caches, and the white list goes to WhiteListManager with retries. Handled
 * paths end in onTaskFinished, and its third call stops the service.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.config.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.cloudtwopizza.storm.digixtalk.base.service.BasePresenterService;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.GrayEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageFilterUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.SplashImageUtils;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.WhiteListManager;
import com.huawei.cloudtwopizza.storm.digixtalk.config.entity.NewConfigData;
import com.huawei.cloudtwopizza.storm.digixtalk.config.entity.SplashEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.config.entity.WhiteListEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.config.presenter.NewConfigProxyPresenter;
import com.huawei.cloudtwopizza.storm.foundation.view.ActivityStack;
import com.huawei.hms.network.file.api.Progress;
import com.huawei.hms.network.file.api.Request;
import com.huawei.hms.network.file.api.Response;
import com.huawei.hms.network.file.api.exception.NetworkException;
import com.huawei.hms.network.file.download.api.FileRequestCallback;
import com.huawei.hms.network.file.download.api.GetRequest;

import java.io.Closeable;
import java.io.File;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.AppConfig;
import unnamed.AppPrefs;
import unnamed.CastUtils;
import unnamed.ConfigFileDownloader;
import unnamed.FileUtils2;
import unnamed.FunctionLockUtil;
import unnamed.LogManager;
import unnamed.SplashValidator;
import unnamed.ViewStateListener;

/**
 * 描述：配置管理，灰度业务逻辑
 */

public class ConfigService extends BasePresenterService<NewConfigProxyPresenter> {

    /**
     * Finished-request counter. Nothing in this class resets it, and only the increment that
     * returns 3 stops the service.
     */
    private AtomicInteger num = new AtomicInteger();

    /**
     * White-list attempts, counting the first one. onStartCommand sets it to 1 and each onFailure
     * retry adds one while it is below 10, so at most ten requests go out before a failure
     * finishes the task.
     */
    private int retryWhiteListCount = 0;

    private ConfigFileDownloader downloader;

    private void initDownloader() {
        if (downloader != null) {
            return;
        }
        downloader = new ConfigFileDownloader();
        downloader.setCallback(new FileRequestCallback() {
            // Not an override: a helper that onStart calls to log the start and pass the request
            // back unchanged.
            public GetRequest logStart(GetRequest request) {
                LogManager.info("ConfigService", "启动页资源开始下载");
                return request;
            }

            @Override
            public void onProgress(GetRequest getRequest, Progress progress) {
                // 下载的进度回调接口，具体函数可根据需要进行重写
            }

            @Override
            public void onException(GetRequest getRequest,
                    NetworkException exception,
                    Response<GetRequest, File, Closeable> response) {
                // A failed download still finishes the startup-page task, so the service can stop.
                LogManager.info("ConfigService", "启动页资源下载失败");
                onTaskFinished();
            }

            @Override
            public Request onStart(Request request) {
                GetRequest getRequest = (GetRequest) request;
                logStart(getRequest);
                return getRequest;
            }

            @Override
            public void onSuccess(Response<GetRequest, File, Closeable> response) {
                LogManager.info("ConfigService", "启动页资源下载成功!");
                // Saves the downloaded path on the stored splash entity so that a later
                // handleSplash finds the file and skips downloading. With no stored entity or no
                // response nothing is saved, but the task still finishes.
                SplashEntity entity = AppPrefs.getSplashEntity();
                if (entity != null && response != null) {
                    entity.setLocalUrl(response.getRequest().getFilePath());
                    AppPrefs.setSplashEntity(entity);
                }
                onTaskFinished();
            }
        });
    }

    @Override
    protected NewConfigProxyPresenter createPresenter() {
        return new NewConfigProxyPresenter();
    }

    /**
     * Code -1 on the startup page counts as an empty response, so handleStartupPage(null) clears
     * the stored splash. Other startup-page or config failures finish without touching stored
     * data. White-list failures resend under the same tag until the retry limit is reached.
     */
    @Override
    public void onFailure(String tag, int code, Object result, String message) {

        //启动页资源拉取失败
        if ("get_startup_page_data".equals(tag) && code == -1) {
            handleStartupPage(null);
            return;
        }
        if ("get_startup_page_data".equals(tag) || "get_config".equals(tag)) {
            onTaskFinished();
        } else if ("get_white_list".equals(tag)) {
            if (retryWhiteListCount < 10 && presenter instanceof NewConfigProxyPresenter) {
                ++retryWhiteListCount;
                presenter.loadWhiteList(tag);
            } else {
                onTaskFinished();
            }
        }
    }

    /**
     * Unlike onFailure, a thrown error finishes the matching request at once, white list included,
     * with no retry.
     */
    @Override
    public void onError(String tag, Throwable t) {
        if ("get_startup_page_data".equals(tag) || "get_config".equals(tag) || "get_white_list".equals(tag)) {
            onTaskFinished();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initDownloader();
    }

    /**
     * START_NOT_STICKY keeps the system from recreating the service after it is killed, so an
     * interrupted run is not resumed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (AppConfig.getInstance().isHidden() || FunctionLockUtil.isLocked()) {
            if (presenter instanceof NewConfigProxyPresenter) {
                //拉取启动页资源
                presenter.loadStartupPage("get_startup_page_data");

                //拉取配置信息
                presenter.loadConfig("get_config");

                //拉取白名单
                retryWhiteListCount++;
                // Counting the first attempt here leaves onFailure nine retries.
                presenter.loadWhiteList("get_white_list");
            }
        } else {
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onSuccess(String flag, Object result) {
        if ("get_startup_page_data".equals(flag)) {
            SplashEntity splashEntity = CastUtils.cast(result, SplashEntity.class);
            handleStartupPage(splashEntity);
        } else if ("get_config".equals(flag)) {
            NewConfigData data = CastUtils.cast(result, NewConfigData.class);
            // A missing body or missing gray entity clears the stored gray state. The web version
            // is checked only when a gray entity is present.
            if (data == null || data.getGrey() == null) {
                applyGrayConfig(null);
            } else {
                applyGrayConfig(data.getGrey());
                trimWebCache(data.getTalkWebVersion());
            }
            onTaskFinished();
        } else if ("get_white_list".equals(flag)) {
            WhiteListEntity whiteListEntity = CastUtils.cast(result, WhiteListEntity.class);
            applyWhiteList(whiteListEntity);
            onTaskFinished();
        }
    }

    /**
     * Used for an unchanged cached splash: it downloads again only when the local file is missing,
     * and otherwise finishes.
     */
    private void handleSplash(SplashEntity entity) {
        if (entity == null) {
            onTaskFinished();
            return;
        }

        if (!FileUtils2.isFileExists(entity.getLocalUrl())) {
            startSplashDownload(SplashImageUtils.pickSplashUrl(entity));
        } else {
            onTaskFinished();
        }
    }

    //版本升级时清理webview缓存
    private void trimWebCache(int talkWebVersion) {
        // Clears only on an increase. For example, stored 3 and server 4 clears both the cache dir
        // and its parent and then stores 4, while server 3 or lower does nothing.
        if (AppPrefs.getTalkWebVersion() < talkWebVersion) {
            File file = this.getCacheDir();
            File cacheFile = file.getParentFile();
            clearWebviewFiles(file);
            clearWebviewFiles(cacheFile);
            AppPrefs.setTalkWebVersion(talkWebVersion);
        }
    }

    private void clearWebviewFiles(File file) {
        if (file != null && file.isDirectory()) {
            File[] files = file.listFiles();
            //遍历清理webview缓存
            if (files != null) {
                for (File webviewFile : files) {
                    String name = webviewFile.getName();
                    // A fixed locale keeps the lowercase match independent of the device language.
                    // Only direct children whose names contain webview are deleted.
                    if (name.toLowerCase(Locale.ENGLISH).contains("webview")) {
                        FileUtils2.deleteFile(webviewFile);
                    }
                }
            }
        }
    }

    private void applyWhiteList(WhiteListEntity whiteEntity) {
        if (whiteEntity == null) {
            return;
        }
        WhiteListManager.getInstance()
                .updateWhiteList(whiteEntity.getHostScopes(), whiteEntity.getDeepLinkApps(),
                        whiteEntity.getDeepLinkAddresses(), whiteEntity.getJsBridges());
    }

    /**
     * Activities are notified only when gray data is removed or differs from the cached copy. An
     * equal entity returns before saving or notifying.
     */
    private void applyGrayConfig(GrayEntity grayEntity) {
        GrayEntity cached = null;
        if (grayEntity == null) {
            AppPrefs.clearGray();
        } else {
            cached = AppPrefs.getGrayEntity();
            if (isSameGray(grayEntity, cached)) {
                return;
            }

            AppPrefs.setGrayEntity(grayEntity);
        }
        applyGrayState(grayEntity);

    }

    /**
     * Compares only the enable flag, start time and end time. A null on either side counts as
     * different, so the first non-null entity is always saved.
     */
    private boolean isSameGray(GrayEntity param1, GrayEntity param2) {
        return param1 != null && param2 != null && param1.isEnable() == param2.isEnable() &&
                param1.getStartTime() == param2.getStartTime() &&
                param1.getEndTime() == param2.getEndTime();
    }

    // 三个请求（启动页、配置、白名单）都结束后停止服务
    private void onTaskFinished() {
        int number = num.incrementAndGet();
        if (number == 3) {
            stopSelf();
        }
    }

    private void notifyActivities(int state) {
        for (int i = 0; i < ActivityStack.getCount(); ++i) {
            Activity activity = ActivityStack.getActivity(i);
            if (activity instanceof ViewStateListener) {
                ((ViewStateListener) activity).onStateChanged(state);
            }
        }

    }

    private void applyGrayState(GrayEntity param) {
        // Sends 1 when there is no gray entity or the image filter is off, and 0 only when an
        // entity exists and the filter is on.
        if (param == null || !ImageFilterUtil.isFilterEnabled()) {
            notifyActivities(1);
        } else {
            notifyActivities(0);
        }

    }

    /**
     * Null and invalid entities clear the stored splash and finish. A new or changed entity is
     * stored before its download starts, which lets the download's onSuccess attach the file path
     * to it. An unchanged one goes to handleSplash with the cached copy and its saved path.
     */
    private void handleStartupPage(SplashEntity splashEntity) {
        if (splashEntity == null) {
            AppPrefs.clearSplashEntity();
            onTaskFinished();
            return;
        }

        SplashEntity cached = AppPrefs.getSplashEntity();
        if (SplashValidator.isSplashInvalid(splashEntity)) {
            AppPrefs.clearSplashEntity();
            onTaskFinished();
        } else if (cached == null || SplashValidator.isSplashChanged(cached, splashEntity)) {
            AppPrefs.setSplashEntity(splashEntity);
            startSplashDownload(SplashImageUtils.pickSplashUrl(splashEntity));
        } else {
            handleSplash(cached);
        }
    }

    private void startSplashDownload(String url) {
        // TextUtils.isEmpty also covers null. With no URL no download callback runs, so the task
        // finishes here.
        if (TextUtils.isEmpty(url)) {
            LogManager.info("ConfigService", "启动页资源开始url为空");
            onTaskFinished();
            return;
        }
        if (downloader != null) {
            downloader.startRequest(url);
        }
    }

    /**
     * A null context is ignored. startService can throw IllegalStateException when the app is not
     * allowed to start a service, so that exception is logged instead of thrown.
     */
    public static void startConfigService(Context context) {
        if (context == null) {
            return;
        }

        try {
            context.startService(new Intent(context, ConfigService.class));
        } catch (IllegalStateException e) {
            LogManager.warn("ConfigService", "启动配置服务失败");
        }
    }
}
