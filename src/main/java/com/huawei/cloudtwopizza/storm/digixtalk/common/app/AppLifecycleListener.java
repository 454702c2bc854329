/*
 * Ties app-wide lifecycle callbacks to app services. Start registers the network monitor. Destroy
 * logs out, stops the audio play service and unregisters the monitor. Foreground and background
 * show or hide both floating windows. On foreground, when AppConfig reports hidden and no function
 * lock is set, an app-open event is reported half a second later.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.app;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import com.huawei.cloudtwopizza.storm.digixtalk.account.LoginHelper;
import com.huawei.cloudtwopizza.storm.digixtalk.play.audio.AudioPlayService;
import com.huawei.cloudtwopizza.storm.digixtalk.play.audio.FloatWindowManager;

import unnamed.ActivityStack;
import unnamed.AppConfig;
import unnamed.EventTracker;
import unnamed.FunctionLockUtil;

/**
 * App lifecycle listener.
 *
 */
public class AppLifecycleListener implements ActivityStack.AppStateListener {
    private Context context;

    public AppLifecycleListener(Context context) {
        this.context = context;
    }

    @Override
    public void onAppDestroy() {
        LoginHelper.getInstance().logout();
        context.stopService(AudioPlayService.createStopServiceIntent(context));
        // This must follow the register done in onAppStart, because Android's unregisterReceiver
        // throws IllegalArgumentException for a receiver that is not registered.
        NetworkStateMonitor.getInstance().unregister(context);

    }

    @Override
    public void onAppStart() {
        NetworkStateMonitor.getInstance().register(context);
    }

    @Override
    public void onAppForeground() {
        SystemClock.elapsedRealtime();
        FloatWindowManager.onForeground();
        unnamed.FloatWindowManager.getInstance().show(true);
        if (AppConfig.getInstance().isHidden()) {
            if (FunctionLockUtil.isLocked()) {
                return;
            }
            new Handler().postDelayed(EventTracker::reportAppOpen, 500L);
        }
    }

    @Override
    public void onAppBackground() {
        AppConfig.getInstance().setEnabled(true);
        FloatWindowManager.onBackground();
        unnamed.FloatWindowManager.getInstance().hide(true, "background");
    }
}
