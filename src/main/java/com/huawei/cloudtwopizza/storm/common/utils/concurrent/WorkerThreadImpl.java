/*
 * Wraps one HandlerThread with a Handler on its looper: posted runnables run in order on that
 * thread, and messages go to the current MessageProcessor when one is set. The thread's name
 * identifies the current owner; setName and matchesName use the same lock. If no looper can be
 * obtained, the instance is marked broken and every operation logs and does nothing.
 */
package com.huawei.cloudtwopizza.storm.common.utils.concurrent;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import unnamed.LogManager;

class WorkerThreadImpl {

    /**
     * Volatile so handleMessage on the worker thread sees a processor set from another thread.
     */
    private volatile WorkerThread.MessageProcessor messageProcessor;

    private final HandlerThread handlerThread = new HandlerThread("anonymous-worker");

    private final Object nameLock = new Object();

    private final Handler handler;

    private final boolean broken;

    WorkerThreadImpl() {
        // getLooper waits until the started thread has prepared its looper and returns null only
        // if the thread is no longer alive.
        this.handlerThread.start();
        Looper l = this.handlerThread.getLooper();
        if (l == null) {
            LogManager.warn("WorkerThreadImpl", "handleThread can not get looper");
            this.broken = true;
            this.handler = null;
            return;
        }

        this.broken = false;
        this.handler = new Handler(l) {
            @Override
            public void handleMessage(Message msg) {
                // Read once into a local, so a concurrent change cannot null it between the check
                // and the call.
                WorkerThread.MessageProcessor p = messageProcessor;
                if (p != null) {
                    p.process(msg);
                } else {
                    LogManager.debug("WorkerThreadImpl", "not set message processor");
                }
            }
        };
    }

    private void skipMeasurement(Runnable r) {
        if (r instanceof AbstractMeasurableRunnable) {
            ((AbstractMeasurableRunnable) r).disableMeasurement();
        }
    }

    Cancelable post(Runnable r) {
        if (this.broken) {
            LogManager.warn("WorkerThreadImpl", "breakdown, can not post");
            return NoOpCancelable.getInstance();
        }
        // Same lifecycle and auto-release proxies as the pools, without the measurable adapter; a
        // plain runnable is posted as it is.
        Runnable mr = AutoReleaseRunnable.wrapForAutoRelease(LifecycleRunnable.wrapForLifecycle(r));
        // Timing is turned off only when the posted object is itself an
        // AbstractMeasurableRunnable.
        skipMeasurement(mr);
        this.handler.post(mr);
        // The cancelable holds mr, the object actually posted, so removeCallbacks matches it.
        return HandlerCancelable.create(this.handler, mr);
    }

    boolean matchesName(String name) {
        if (this.broken) {
            LogManager.warn("WorkerThreadImpl", "breakdown, not valid");
            return false;
        }
        synchronized (nameLock) {
            // Taking the lock that setName uses keeps the name check from interleaving with a
            // rename.
            return this.handlerThread.getName().equals(name);
        }
    }

    void setName(String name) {
        if (this.broken) {
            LogManager.warn("WorkerThreadImpl", "breakdown, can not set name");
            return;
        }
        synchronized (nameLock) {
            this.handlerThread.setName(name);
        }
    }
}
