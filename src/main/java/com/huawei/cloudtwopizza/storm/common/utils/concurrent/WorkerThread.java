/*
 * A caller's handle on a pooled worker thread. Posts reach the worker only while the worker's
 * thread still carries this handle's name, since the factory can later rename it for another
 * caller.
 */
package com.huawei.cloudtwopizza.storm.common.utils.concurrent;

import android.os.Message;

import unnamed.LogManager;

public final class WorkerThread {

    private final WorkerThreadImpl worker;

    private final String groupName;

    WorkerThread(WorkerThreadImpl w, String groupName) {
        this.worker = w;
        this.groupName = groupName;
    }

    private boolean isValid() {
        return worker != null && worker.matchesName(groupName);
    }

    public interface MessageProcessor {

        void process(Message msg);
    }

    public Cancelable post(Runnable r) {
        if (isValid()) {
            return worker.post(r);
        } else {
            LogManager.info("WorkerThread", "worker released, can not post");
            return NoOpCancelable.getInstance();
        }
    }
}
