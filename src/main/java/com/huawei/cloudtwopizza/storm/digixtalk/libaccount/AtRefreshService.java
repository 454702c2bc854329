/*
 * Runs a started service that counts down 3,300,000 ms, or 55 minutes, in 60,000 ms ticks.
 * startTimerService starts it with an action extra, and onStartCommand starts or restarts the
 * countdown for that action. Each tick stops the timer once the user is logged out, and the finish
 * calls clearUserInfo on AccountManager. The timer is torn down on destroy.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.libaccount;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.huawei.secure.android.common.activity.SafeService;

import unnamed.AppContext;
import unnamed.AppStateManager;
import unnamed.CountDownTimer2;
import unnamed.StringUtils;

public class AtRefreshService extends SafeService implements CountDownTimer2.TimerListener
{
    private CountDownTimer2 timer = null;

    /**
     * The first call builds and wires the timer; later calls pause it and reset its duration. A
     * repeat start therefore restarts the full countdown: a start 20 minutes in gives another 55
     * minutes.
     */
    private void startTimer() {
        if (null == timer) {
            timer = new CountDownTimer2();
            timer.setMillisInFuture(3300000L);
            timer.setCountDownInterval(60000L);
            timer.setListener(this);
        } else {
            timer.pause();
        }
        timer.setMillisInFuture(3300000L);
        timer.start();
    }

    /**
     * Detaches the listener and drops the timer, so callbacks stop reaching this service and the
     * next start builds a new timer.
     */
    private void stopTimer() {
        if (null != timer) {
            timer.cancelPendingTicks();
            timer.setListener(null);
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Does nothing without an application context or while the app is not in the foreground,
     * where a service may not be started.
     */
    static void startTimerService() {
        Context context=AppContext.getContext();
        if (context == null || !AppStateManager.getInstance().isForeground()) {
            return;
        }

        Intent intent = new Intent(context, AtRefreshService.class);
        intent.putExtra("key_action", "action_start_timer");
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int safeStartId) {
        // A null intent is passed straight to the superclass without touching the timer.
        if (null == intent) {
            return super.onStartCommand(null, flags, safeStartId);
        }
        String action = intent.getStringExtra("key_action");
        // Only the start action, compared ignoring case, starts the timer.
        if (StringUtils.equalsIgnoreCaseSafe(action, "action_start_timer")) {
            startTimer();
        }
        return super.onStartCommand(intent, flags, safeStartId);
    }

    @Override
    public void onInterval(int remain) {
        // Once logged out the countdown is stopped and its listener removed, so onFinish no longer
        // reaches this service.
        if (!AccountManager.getInstance().isLoggedIn()) {
            stopTimer();
        }
    }

    @Override
    public void onFinish() {
        AccountManager.getInstance().clearUserInfo();
    }

    @Override
    public void onDestroy() {
        stopTimer();
        super.onDestroy();
    }

    /**
     * Started only; binding returns no interface.
     */
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }
}
