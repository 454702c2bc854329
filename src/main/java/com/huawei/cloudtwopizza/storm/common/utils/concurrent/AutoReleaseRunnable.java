/*
 * Lets a queue hold an AutoReleaseRunnable only weakly, so the task can be garbage-collected while
 * it waits. wrapForAutoRelease replaces such a task with a WeakRunnable proxy built on the
 * instance's own weak self-reference. The proxy forwards setQueue, markSubmitted and run to the
 * target while it is still reachable. Once the target has been collected the proxy does nothing,
 * and run only logs. The task runs only if something else keeps a strong reference to it.
 */
package com.huawei.cloudtwopizza.storm.common.utils.concurrent;

import java.lang.ref.WeakReference;

import unnamed.LogManager;

/**
 * A runnable which can be released automatically. When in the thread pool, this runnable may be hold hardly for a long
 * time, cause memory leak. After the initiator of this runnable (owner) is destroyed, this will be released
 * automatically.
 *
 * @see LifecycleRunnable
 */
public abstract class AutoReleaseRunnable extends AbstractMeasurableRunnable {

    private static final String TAG = "AutoReleaseRunnable";

    /**
     * One weak reference per instance, created with the instance and shared by every proxy made
     * for it.
     */
    private final WeakReference<AutoReleaseRunnable> selfReference = new WeakReference<>(this);

    static Runnable wrapForAutoRelease(Runnable r) {
        WeakReference<AutoReleaseRunnable> aim = null;
        if (r instanceof AutoReleaseRunnable) {
            aim = ((AutoReleaseRunnable) r).getSelfReference();
        }
        // aim is non-null only for AutoReleaseRunnable inputs; other runnables, null included, are
        // returned as they are.
        return (aim != null) ? new WeakRunnable(aim) : r;
    }

    private WeakReference<AutoReleaseRunnable> getSelfReference() {
        return selfReference;
    }

    private static final class WeakRunnable implements MeasurableRunnable {

        private final WeakReference<AutoReleaseRunnable> targetReference;

        /**
         * The id is captured up front so getId still answers after the target is collected; it is
         * -1 if the target was already gone.
         */
        private final long targetId;

        private WeakRunnable(WeakReference<AutoReleaseRunnable> aim) {
            this.targetReference = aim;
            AutoReleaseRunnable hardTarget = (aim == null) ? null : aim.get();
            targetId = (hardTarget != null) ? hardTarget.getId() : -1;
        }

        @Override
        public void setQueue(int currQueue) {
            final WeakReference<AutoReleaseRunnable> aimRef = this.targetReference;
            // The reference is read once into a local and get() is called once, so the target
            // cannot disappear between the null check and the call.
            AutoReleaseRunnable target = (aimRef == null) ? null : aimRef.get();
            if (target != null) {
                target.setQueue(currQueue);
            }
        }

        @Override
        public long getId() {
            return targetId;
        }

        @Override
        public void markSubmitted() {
            final WeakReference<AutoReleaseRunnable> aimRef = this.targetReference;
            AutoReleaseRunnable target = (aimRef == null) ? null : aimRef.get();
            if (target != null) {
                target.markSubmitted();
            }
        }

        @Override
        public void run() {
            final WeakReference<AutoReleaseRunnable> aimRef = this.targetReference;
            if (aimRef == null) {
                return;
            }
            AutoReleaseRunnable target = aimRef.get();
            if (target != null) {
                // Calls execute rather than run, so the target's own timing and its
                // disableMeasurement flag apply.
                target.execute();
            } else {
                LogManager.info(TAG, "runnable is released");
            }
        }
    }
}
