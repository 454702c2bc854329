/*
 * Coordinates the splash screen. It decides whether to show an image splash, a video splash or
 * nothing, owns the single active child presenter, and forwards pause, resume and state changes to
 * it. Child presenters receive this object as their callback, so their "path_show_over" and
 * "path_click_content_view" results arrive through its onSuccess. initConfig registers service,
 * app, device and push entries, starts the config and push services, and then starts the remote
 * config fetch. checkAgreement looks up two agreement records and stores the outcome in AppConfig.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.splash.presenter;

import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.DeviceUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.UrlConfig;
import com.huawei.cloudtwopizza.storm.digixtalk.config.entity.SplashEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.config.view.ConfigService;
import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.AgreementSignResultEntity;
import com.huawei.cloudtwopizza.storm.middleware.push.PushManager;
import com.huawei.secure.android.common.intent.SafeIntent;

import unnamed.AppConfig;
import unnamed.AppContext;
import unnamed.AppInfoConfig;
import unnamed.AppKeys;
import unnamed.AppPrefs;
import unnamed.AppUtils;
import unnamed.DatabaseHelper;
import unnamed.DeviceInfoConfig;
import unnamed.EntryRegistry;
import unnamed.FunctionLockUtil;
import unnamed.GrsRequest;
import unnamed.KeyCipher;
import unnamed.PushConfig;
import unnamed.PushInitializer;
import unnamed.PushServiceRegistry;
import unnamed.PushTokenListener;
import unnamed.RemoteConfigUtils;
import unnamed.SplashValidator;

/**
 * Splash Presenter class
 */
public class SplashProxyPresenter extends ProxyPresenter {
    /**
     * Holds one child at a time. Each show method detaches the previous child before replacing it.
     */
    private SplashBasePresenter splashPresenter;

    /**
     * Created anew on each initConfig call.
     */
    private RemoteConfigPresenter remoteConfigPresenter;

    private void showImageSplash(ViewGroup parentView, SplashEntity entity) {
        // Detaching first stops the old child's timer, and for video its player stats, before the
        // new child binds the same views.
        releaseCurrentSplash();
        splashPresenter = new ImageSplashPresenter(this);
        splashPresenter.bindSplash(parentView, entity);
    }

    private void showVideoSplash(ViewGroup parentView, SplashEntity entity) {
        releaseCurrentSplash();
        splashPresenter = new VideoSplashPresenter(this);
        splashPresenter.bindSplash(parentView, entity);
    }

    private void startRemoteConfig() {
        remoteConfigPresenter = new RemoteConfigPresenter(this);
        remoteConfigPresenter.fetchRemoteConfig();
    }

    /**
     * The reference stays set after detachView.
     */
    private void releaseCurrentSplash() {
        if (splashPresenter != null) {
            splashPresenter.detachView();
        }
    }

    @Override
    public void detach() {
        super.detach();
        releaseCurrentSplash();
    }

    /**
     * ImageSplashPresenter applies the value as saturation, and VideoSplashPresenter ignores it.
     */
    public void updateCountdown(int count) {
        if (splashPresenter != null) {
            splashPresenter.onStateChanged(count);
        }
    }

    /**
     * 渲染默认开机页
     */
    public void showDefaultSplash(ViewGroup parentView) {
        // With a null entity the image child loads nothing and returns -1 from every poll. The
        // skip control is hidden and no automatic end occurs.
        releaseCurrentSplash();
        splashPresenter = new ImageSplashPresenter(this);
        splashPresenter.bindSplash(parentView, null);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume(LifecycleOwner owner) {
        if (splashPresenter != null) {
            splashPresenter.resumeCountdown();
        }
    }

    public void handlePushIntent(SafeIntent safeIntent) {
        // A push click is reported only when both agreements exist. checkAgreement also updates
        // AppConfig's hidden flag as a side effect.
        if (!checkAgreement()) {
            return;
        }

        PushManager.getInstance()
                .reportMessageClicked(safeIntent);
    }

    public void initConfig() {
        // Each config object is added to the registry and registered in one call at
        // PushServiceRegistry.register.
        EntryRegistry entryRegistry = new EntryRegistry();
        GrsRequest request = new GrsRequest();
        request.setServiceName("");
        request.setCountryCode("APP");
        request.setRegion("DigiXTalk");
        request.setCategory("");
        entryRegistry.addEntry(request);
        AppInfoConfig appInfoConfig = new AppInfoConfig();
        appInfoConfig.setAppId("1038");
        appInfoConfig.setAppSecret("");
        appInfoConfig.setAppKey("");
        appInfoConfig.setChannel("2");
        appInfoConfig.setTimestamp(Long.toString(AppUtils.getTimestamp()));
        entryRegistry.addEntry(appInfoConfig);
        DeviceInfoConfig deviceInfoConfig = new DeviceInfoConfig();
        deviceInfoConfig.setRedirectUri(UrlConfig.getHuaweiRedirectUri());
        deviceInfoConfig.setSiteId("122");
        deviceInfoConfig.setDeviceId(DeviceUtil.getDeviceId());
        entryRegistry.addEntry(deviceInfoConfig);

        PushConfig pushConfig = new PushConfig();
        // Push credentials are decrypted from AppKeys at call time before being handed to the push
        // config.
        pushConfig.setXiaomiCredentials(KeyCipher.decrypt(AppKeys.XM_ID.getKey()),
                KeyCipher.decrypt(AppKeys.XM_K.getKey()));
        pushConfig.setOppoCredentials(KeyCipher.decrypt(AppKeys.OP_ID.getKey()),
                KeyCipher.decrypt(AppKeys.OP_K.getKey()), KeyCipher.decrypt(AppKeys.OP_S.getKey()));
        entryRegistry.addEntry(pushConfig);
        PushServiceRegistry.register(entryRegistry);
        RemoteConfigUtils.setAccessNetworkEnabled(true);
        ConfigService.startConfigService(AppContext.getContext());
        PushInitializer.initialize();
        PushManager.getInstance()
                .getPushToken(new PushTokenListener());
        // The remote config fetch runs last, after the config service and push have been started.
        startRemoteConfig();
    }

    /**
     * Load and display the ad page
     */
    public void showSplashAd(ViewGroup parentView) {
        // Checks run in order: restriction, function lock, missing data, inactive splash, then
        // type. Each early exit reports "path_show_over" with null data and creates no child.
        if (AccountLoginGuard.isRestricted()) {
            onSuccess("path_show_over", null);
            return;
        }

        SplashEntity entity = AppPrefs.getSplashEntity();
        if (FunctionLockUtil.isLocked()) {
            // 功能锁定，强制跳过App营销页
            onSuccess("path_show_over", null);
            return;
        }
        if (entity == null || parentView == null) {
            // 无开机已经就绪数据，默认强制跳过App营销页
            onSuccess("path_show_over", null);
            return;
        }
        if (!SplashValidator.isSplashActive(entity)) {
            onSuccess("path_show_over", null);
            return;
        }
        // Types 1 and 3 are image splashes, and ImageSplashPresenter loads type 3 without a
        // placeholder. Type 2 is video, and any other type ends the splash.
        if (entity.getType() == 1 || entity.getType() == 3) {
            // Image splash
            showImageSplash(parentView, entity);
            return;
        }
        if (entity.getType() == 2) {
            showVideoSplash(parentView, entity);
            return;
        }
        onSuccess("path_show_over", null);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause(LifecycleOwner owner) {
        if (splashPresenter != null) {
            splashPresenter.pauseCountdown();
        }
    }

    public boolean checkAgreement() {
        // Both records must exist for the "default" key with ids 236 and 10081.
        AgreementSignResultEntity agreementSignResultEntity = DatabaseHelper.getInstance()
                .getAgreementDao()
                .findAgreement("default", 236);
        AgreementSignResultEntity agreementSignResultEntity1 = DatabaseHelper.getInstance()
                .getAgreementDao()
                .findAgreement("default", 10081);
        boolean isAgress = false;
        if (agreementSignResultEntity != null && agreementSignResultEntity1 != null) {
            isAgress = true;
        }

        // The flag is written on every call, whether it is true or false.
        AppConfig.getInstance()
                .setHidden(isAgress);
        return isAgress;
    }
}
