/*
 * Owns one receiver for the two account broadcasts and registers it with the application context.
 * AccountManager registers it after an HMS Core login and unregisters it on logout or a failed
 * app-level check; the registered flag makes repeated calls harmless. The receiver drops
 * broadcasts that arrive within one second of the last accepted one and ignores them while logged
 * out. Otherwise it asks AccountManager to reload user info.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.libaccount;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;

import unnamed.AppContext;
import unnamed.LogManager;

class HmsBroadcastManager
{
    private final HmsBroadcastReceiver receiver;

    /**
     * Tracks registration so that register and unregister can each be called repeatedly.
     */
    private volatile boolean registered = false;

    private HmsBroadcastManager()
    {
        receiver = new HmsBroadcastReceiver();
    }

    private static IntentFilter createIntentFilter()
    {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.huawei.hwid.ACTION_REMOVE_ACCOUNT");
        intentFilter.addAction("com.huawei.hwid.ACTION_HEAD_PIC_CHANGE");
        return intentFilter;
    }

    static HmsBroadcastManager getInstance()
    {
        return InstanceHolder.INSTANCE;
    }

    synchronized void register()
    {
        Context context = AppContext.getContext();
        // No-op without an application context or when already registered.
        if (context != null && !registered)
        {
            context.registerReceiver(receiver, createIntentFilter());
            registered = true;
        }
    }

    synchronized void unregister()
    {
        Context context = AppContext.getContext();
        if (context != null && registered)
        {
            // Cleared before unregistering, under the same lock as register.
            registered = false;
            context.unregisterReceiver(receiver);
        }
    }

    /**
     * Holds the singleton, created through class initialization on the first getInstance call.
     */
    private static class InstanceHolder
    {
        private static final HmsBroadcastManager INSTANCE = new HmsBroadcastManager();
    }

    private static final class HmsBroadcastReceiver extends SafeBroadcastReceiver
    {
        private long lastReceiveTime = 0;

        @Override
        public void onReceiveMsg(Context context, Intent intent)
        {
            long currentTime = SystemClock.elapsedRealtime();
            // Debounces against the last accepted broadcast: one at 5000 ms is accepted, one at
            // 5600 is dropped, and one at 6100 is accepted because it is compared with 5000. The
            // time is recorded before the login check, so a broadcast ignored while logged out
            // still starts a new window.
            if (currentTime - lastReceiveTime < 1000L)
            {
                return;
            }
            lastReceiveTime = currentTime;

            if (!AccountManager.getInstance().isLoggedIn())
            {
                return;
            }

            String action = intent.getAction();
            LogManager.info("HmsCoreBroadcastReceiver", "broadcast is received and action is " + action);
            if ("com.huawei.hwid.ACTION_HEAD_PIC_CHANGE".equals(action)
                    || "com.huawei.hwid.ACTION_REMOVE_ACCOUNT".equals(action))
            {
                AccountManager.getInstance().reloadUserInfo();
            }
            else
            {
                LogManager.info("HmsCoreBroadcastReceiver", "receive other broadcast " + action);
            }
        }
    }
}
