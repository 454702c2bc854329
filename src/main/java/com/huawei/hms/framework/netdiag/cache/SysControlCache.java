/*
 * Keeps a process-wide history of system-control snapshots and lets callers read back the entries
 * from a given time on. Each snapshot holds five flags (doze idle, app idle, whitelist, power
 * saver and data saver) and a timestamp. Snapshots are taken on the looper of the HandlerThread
 * passed to buildHandler. Each message's what chooses a plain or a freeze-marked snapshot, and its
 * obj carries the timestamp. The queue is shared between that looper and callers of
 * searchSysControlInfo and cleanSystemControlInfoList, so every read, add and clear holds the same
 * lock object.
 */
package com.huawei.hms.framework.netdiag.cache;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.huawei.hms.framework.common.LimitQueue;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.netdiag.info.SystemControlImpl;
import com.huawei.hms.framework.netdiag.info.SystemControlMetrics;
import com.huawei.hms.framework.netdiag.util.ContextManager;
import com.huawei.hms.framework.netdiag.util.NetDiagUtil;

import java.util.ArrayList;
import java.util.List;

public class SysControlCache {
    private static final String TAG = "SysControlCache";

    /**
     * Volatile so that the unsynchronized null check in getInstance sees a fully built instance
     * once createInstance has published it.
     */
    private static volatile SysControlCache instance;

    private Handler handler = null;

    /**
     * Constructed with the argument 16 and only touched while holding lock.
     */
    private LimitQueue<SystemControlMetrics> systemControlInfoList = new LimitQueue(16);

    private final Object lock = new Object();

    private SysControlCache() {
    }

    /**
     * Checks again under the class lock, so two threads that both saw null in getInstance still
     * create only one instance.
     */
    private static synchronized void createInstance() {
        if (instance == null) {
            instance = new SysControlCache();
        }
    }

    public static SysControlCache getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    /**
     * Runs on the handler thread for what 1. The flag reads happen inside the lock, so a
     * concurrent search waits until the new entry is in place.
     */
    private void updateSystemControlInfo(long timeStamp) {
        synchronized (lock) {
            Logger.i(TAG, "timeStamp" + timeStamp);
            systemControlInfoList.add(getSystemControlInfo(timeStamp));
        }
    }

    /**
     * Must run before getHandler or cleanMessageQuene is used, since handler stays null until
     * then.
     */
    public void buildHandler(HandlerThread handlerThread) {
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Logger.d(TAG, "messageNum:" + msg.what);
                // The cast unboxes obj before the switch, so every message sent here, even one
                // with an unknown what, must carry a Long. A null or non-Long obj throws on the
                // looper thread.
                long timeStamp = (long) msg.obj;
                switch (msg.what) {
                    case 1:
                        updateSystemControlInfo(timeStamp);
                        break;
                    case 2:
                        updateSysConInfoForFreeze(timeStamp);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * A null token matches everything, so every pending message and callback is dropped. Snapshots
     * queued but not yet run are lost; stored entries are kept.
     */
    public void cleanMessageQuene() {
        handler.removeCallbacksAndMessages(null);
    }

    public void cleanSystemControlInfoList() {
        synchronized (lock) {
            systemControlInfoList.clear();
        }
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Public and lock-free. It reads the five flags from the shared context at call time and
     * stamps them with the caller's timestamp, not the current time.
     */
    public SystemControlImpl getSystemControlInfo(long timeStamp) {
        Logger.v(TAG, "getSystemControlInfo");
        SystemControlImpl systemControl = new SystemControlImpl();
        systemControl.setIsDozeIdleMode(NetDiagUtil.isDozeIdleMode(ContextManager.getContext()));
        systemControl.setIsAppIdleMode(NetDiagUtil.isAppIdleMode(ContextManager.getContext()));
        systemControl.setIsWhiteList(NetDiagUtil.isWhilteList(ContextManager.getContext()));
        systemControl.setIsPowerSaverMode(NetDiagUtil.readPowerSaverMode(ContextManager.getContext()));
        systemControl.setIsDataSaverMode(NetDiagUtil.readDataSaverMode(ContextManager.getContext()));
        systemControl.setSysControlTimeStamp(timeStamp);
        return systemControl;
    }

    /**
     * Returns a new list of the entries whose timestamp is at or after startTime, in queue order.
     * For example, with stored stamps 100, 200 and 300 and a startTime of 200, it returns the last
     * two. Holding the lock keeps the update and freeze paths from adding during iteration.
     */
    public List<SystemControlMetrics> searchSysControlInfo(long startTime) {
        synchronized (lock) {
            List<SystemControlMetrics> systemControlList = new ArrayList<>();
            if (systemControlInfoList == null) {
                return systemControlList;
            }
            for (SystemControlMetrics systemControl : systemControlInfoList) {
                long timeStamp = systemControl.getSysControlTimeStamp();
                if (timeStamp >= startTime) {
                    int index = systemControlInfoList.indexOf(systemControl);
                    Logger.v(TAG, "index:" + index + "size:" + systemControlInfoList.size());
                    systemControlList.add(systemControlInfoList.get(index));
                }
            }
            return systemControlList;
        }
    }

    /**
     * Builds the same snapshot as getSystemControlInfo plus the freeze mark. Here the flag reads
     * run outside the lock and only the add is guarded.
     */
    public void updateSysConInfoForFreeze(long timeStamp) {
        Logger.v(TAG, "timeStamp" + timeStamp);
        SystemControlImpl systemControl = new SystemControlImpl();
        systemControl.setIsFreeze();
        systemControl.setIsDozeIdleMode(NetDiagUtil.isDozeIdleMode(ContextManager.getContext()));
        systemControl.setIsAppIdleMode(NetDiagUtil.isAppIdleMode(ContextManager.getContext()));
        systemControl.setIsWhiteList(NetDiagUtil.isWhilteList(ContextManager.getContext()));
        systemControl.setIsPowerSaverMode(NetDiagUtil.readPowerSaverMode(ContextManager.getContext()));
        systemControl.setIsDataSaverMode(NetDiagUtil.readDataSaverMode(ContextManager.getContext()));
        systemControl.setSysControlTimeStamp(timeStamp);
        synchronized (lock) {
            systemControlInfoList.add(systemControl);
        }
    }
}
