/*
 * Registers a broadcast receiver for battery and clock changes and forwards the results to a
 * PlayerSettings listener. Battery broadcasts give a charging flag and a percentage, and clock
 * broadcasts give a freshly formatted time string. start must run before getCurrentTime or stop,
 * since it creates the formatter and the receiver that those methods use.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.text.TextUtils;

import com.huawei.secure.android.common.intent.SafeIntent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.LogManager;
import unnamed.PlayerSettings;

/**
 * Battery management.
 *
 */
public class StateMonitor {
    private static String TAG = StateMonitor.class.getCanonicalName();

    private Context context;

    private PlayerSettings listener;

    private StateMonitorReceiver receiver;

    private SimpleDateFormat dateFormat;

    /**
     * StateMonitor.
     *
     * @param context  context
     * @param listener listener
     */
    public StateMonitor(Context context, PlayerSettings listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Start monitoring.
     */
    public void start() {
        // The formatter is created here, so getCurrentTime before start would find dateFormat
        // null.
        dateFormat = new SimpleDateFormat("", Locale.getDefault());
        receiver = new StateMonitorReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_BATTERY_LOW);
        filter.addAction(Intent.ACTION_BATTERY_OKAY);

        // listen for time changes
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);

        context.registerReceiver(receiver, filter);
    }

    /**
     * Stop monitoring.
     */
    public void stop() {
        // Unregisters the same receiver instance that start registered.
        context.unregisterReceiver(receiver);
    }

    /**
     * Get current time.
     *
     * @return current time
     */
    public String getCurrentTime() {
        // The default time zone is applied again on each call, so the string reflects a change
        // announced by ACTION_TIMEZONE_CHANGED.
        dateFormat.setTimeZone(TimeZone.getDefault());
        return dateFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Inner class of StateMonitorReceiver.
     */
    public class StateMonitorReceiver extends BroadcastReceiver {
        /**
         * Override API.
         *
         * @param context context
         * @param intent  intent
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, Intent.ACTION_BATTERY_CHANGED)) {
                SafeIntent safeIntent = new SafeIntent(intent);
                // Missing extras default to level 0 and scale 100, which gives 0 percent.
                int level = safeIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = safeIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                // level * 100 is computed as int before widening; example: level 45 and scale 50
                // give 4500 / 50 = 90.0, and the later int cast truncates a value such as 89.6 to
                // 89.
                double percent = level * 100;
                percent /= scale;
                int status = safeIntent.getIntExtra(BatteryManager.EXTRA_STATUS,
                        BatteryManager.BATTERY_STATUS_UNKNOWN);
                // A full battery counts as charging along with an actively charging one.
                boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
                        || status == BatteryManager.BATTERY_STATUS_FULL;
                // The charging flag goes to setLooping and the truncated percentage to setVolume,
                // and both are skipped when there is no listener.
                if (listener != null) {
                    listener.setLooping(isCharging);
                    listener.setVolume((int) percent);
                }
            } else if (TextUtils.equals(action, Intent.ACTION_BATTERY_LOW)) {
                LogManager.info(TAG, "acttion battery low");
            } else if (TextUtils.equals(action, Intent.ACTION_BATTERY_OKAY)) {
                LogManager.info(TAG, "acttion battery okay");
            } else if (TextUtils.equals(action, Intent.ACTION_TIME_TICK) || TextUtils.equals(action,
                    Intent.ACTION_TIMEZONE_CHANGED) || TextUtils.equals(action, Intent.ACTION_TIME_CHANGED)) {
                if (listener != null) {
                    listener.setSource(getCurrentTime());
                }
            }
        }
    }
}
