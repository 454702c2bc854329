/*
 * Starts up the app process and reacts to configuration changes. onCreate sets things up in
 * sequence: SdkFacade when it is not yet ready, ActivityStack tracking, AGConnect, the shared
 * HttpClient with its base URL and interceptors, UpdateManager, crash and RxJava error capture,
 * the database DAO and SkinManager. The nightMode field carries the last seen night state from
 * onCreate to onConfigurationChanged. getResources passes every Resources it returns through
 * ResourceUtils.limitFontScale.
 */
package com.huawei.cloudtwopizza.storm.digixtalk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.cloudtwopizza.storm.digixtalk.common.app.AppLifecycleListener;
import com.huawei.cloudtwopizza.storm.digixtalk.play.audio.FloatWindowManager;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpClientConfig;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpClient;
import com.huawei.hms.support.log.HMSDebugger;

import io.reactivex.plugins.RxJavaPlugins;

import unnamed.ActivityStack;
import unnamed.AppPrefs;
import unnamed.CommonHeaderInterceptor;
import unnamed.CrashHandler;
import unnamed.DarkModeUtils;
import unnamed.DatabaseHelper;
import unnamed.LogManager;
import unnamed.ResourceUtils;
import unnamed.SdkFacade;
import unnamed.ServerTimeInterceptor;
import unnamed.SkinManager;
import unnamed.UnauthorizedInterceptor;
import unnamed.UpdateManager;
import unnamed.UrlEncryptionCache;

/**
 * 应用入口
 *
 */
public class DigixTalkApplication extends Application {

    /**
     * Last night state seen. It reads false until onCreate sets it and changes afterwards only
     * when a flip is detected.
     */
    private boolean nightMode;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        HMSDebugger.init(this, 7);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        ResourceUtils.limitFontScale(resources);

        return resources;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only the night bits of uiMode count, so UI_MODE_NIGHT_NO and UNDEFINED are both treated
        // as day.
        boolean nightModeActive = (newConfig.uiMode &
            Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;

        // Runs only on a day/night flip, so other changes such as rotation skip the theme refresh.
        // The field is updated before the skin is reloaded.
        if (nightModeActive != nightMode) {
            ActivityStack.getInstance().onNightModeChanged();
            FloatWindowManager.getInstance().applyTheme();
            nightMode = nightModeActive;
            SkinManager.getInstance().loadSkinOrReset(AppPrefs.getSkinPath());
        }

        if (newConfig.fontScale > 1.15f) {
            // getResources() 内部会重新限制字体缩放
            getResources();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Android creates content providers such as InitProvider before Application.onCreate, so
        // the SDK may already be ready here; the check keeps init from running twice.
        if (!SdkFacade.isReady()) {
            SdkFacade.init(this);
        }

        ActivityStack.getInstance().addLifecycleListener(new AppLifecycleListener(this));
        registerActivityLifecycleCallbacks(ActivityStack.getInstance());

        UrlEncryptionCache.registerInitTask();

        AGConnectInstance.initialize(this);

        HttpClientConfig.Builder configBuilder = new HttpClientConfig.Builder();
        configBuilder.setBaseUrl(AppPrefs.getHttpBaseUrlRelease());
        configBuilder.addInterceptor(new ServerTimeInterceptor());
        configBuilder.addInterceptor(new CommonHeaderInterceptor());
        configBuilder.addInterceptor(new UnauthorizedInterceptor());
        HttpClient.getInstance().init(configBuilder.build());

        UpdateManager.init("DigixTalk", "digixtalk",
            "com.huawei.cloudtwopizza.storm.digixtalk.fileprovider");

        CrashHandler.install(this, new GlobalExceptionHandler());
        // Errors RxJava cannot deliver to a subscriber are logged as warnings. Without this
        // handler they would go to the thread's uncaught-exception handler.
        RxJavaPlugins.setErrorHandler((e) -> LogManager.warn("DigixTalkApplication", e));

        DatabaseHelper.getInstance().getDao().init();

        // Seeds the field compared in onConfigurationChanged; before this line it reads false.
        nightMode = DarkModeUtils.isNightMode();

        SkinManager.init(this);
    }
}
