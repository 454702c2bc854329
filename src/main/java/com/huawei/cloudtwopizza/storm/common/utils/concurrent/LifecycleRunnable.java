/*
 * Ties a runnable to a LifecycleOwner through a static registry keyed by id. The constructor
 * registers the instance and adds an observer that removes the entry on ON_DESTROY.
 * wrapForLifecycle gives the queue a LifecycleIdRunnable that holds only the id and looks the
 * instance up on every setQueue, markSubmitted and run call. The registry holds each instance
 * strongly until its owner reaches ON_DESTROY.
 */
package com.huawei.cloudtwopizza.storm.common.utils.concurrent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.concurrent.ConcurrentHashMap;

import unnamed.LogManager;

/**
 * A runnable which binds lifecycle, the {@link #run()} will be released automatically after lifecycle destroyed.
 */
public abstract class LifecycleRunnable extends AbstractMeasurableRunnable {

    private static final String TAG = "LifecycleRunnable";

    /**
     * Concurrent because proxies read it from pool threads while the observer removes entries.
     */
    private static final ConcurrentHashMap<Long, LifecycleRunnable> runnables = new ConcurrentHashMap<>();

    /**
     * Set only by the constructor, so every instance built through it passes the wrapForLifecycle
     * check.
     */
    private boolean lifecycleBound;

    /**
     * Binds this runnable to the owner's lifecycle: once the owner is destroyed, a queued proxy no
     * longer reaches it.
     */
    protected LifecycleRunnable(LifecycleOwner owner) {
        InnerLifecycleObserver observer = new InnerLifecycleObserver();
        // getId is already valid here because the superclass constructor assigned it; the static
        // observer keeps only the id, so the lifecycle holds no reference to this runnable.
        observer.runnableId = getId();
        runnables.put(getId(), this);
        lifecycleBound = true;
        owner.getLifecycle().addObserver(observer);
    }

    // bound runnables are replaced by an id-only proxy that looks the runnable up at run time
    static Runnable wrapForLifecycle(Runnable r) {
        if ((r instanceof LifecycleRunnable) && ((LifecycleRunnable) r).lifecycleBound) {
            final long id = ((LifecycleRunnable) r).getId();
            return new LifecycleIdRunnable(id);
        }
        return r;
    }

    private static class InnerLifecycleObserver implements LifecycleObserver {

        private long runnableId;

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            LogManager.info(TAG, "remove runnable id:" + runnableId);
            // After removal, later lookups by any proxy with this id return null.
            runnables.remove(runnableId);
        }
    }

    private static class LifecycleIdRunnable implements MeasurableRunnable {

        private final long runnableId;

        LifecycleIdRunnable(long id) {
            this.runnableId = id;
        }

        @Override
        public void setQueue(int currQueue) {
            LifecycleRunnable runnable = runnables.get(runnableId);
            if (runnable != null) {
                runnable.setQueue(currQueue);
            }
        }

        @Override
        public long getId() {
            return runnableId;
        }

        @Override
        public void markSubmitted() {
            LifecycleRunnable runnable = runnables.get(runnableId);
            if (runnable != null) {
                runnable.markSubmitted();
            }
        }

        @Override
        public void run() {
            // The lookup is repeated on every call, so a repeating timer proxy re-checks each tick
            // and only logs once the owner is destroyed.
            LifecycleRunnable runnable = runnables.get(runnableId);
            if (runnable != null) {
                runnable.execute();
            } else {
                LogManager.info(TAG, "runnable is released");
            }
        }
    }
}
