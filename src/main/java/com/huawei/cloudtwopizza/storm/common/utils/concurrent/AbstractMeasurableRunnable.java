/*
 * Runs a task while timing how long it waited in a queue and how long it ran, and logs the slow
 * cases. Each instance gets a sequential id from a static counter. markSubmitted stamps the submit
 * time and setQueue records the queue length seen at submission. execute brackets run() with
 * beginExecution and logExecution, which compare the clock against those stamps. asMeasurable
 * adapts any Runnable to this interface so callers can treat every task the same way.
 * disableMeasurement only affects executions that start after it is called.
 */
package com.huawei.cloudtwopizza.storm.common.utils.concurrent;

import java.util.concurrent.atomic.AtomicLong;

import unnamed.LogManager;

/**
 * A runnable which can be measured of submit, run time. After retrieved from submit to invoke {@link #run()}, this can
 * record the thread and measure the time.
 */
abstract class AbstractMeasurableRunnable implements MeasurableRunnable {

    private static final String TAG = "ThreadMeasure";

    /**
     * Static and atomic, so ids are unique across every subclass and thread; the first id handed
     * out is 0.
     */
    private static final AtomicLong idCounter = new AtomicLong(0);

    /**
     * -1 means markSubmitted was never called; beginExecution checks this sentinel instead of
     * computing a meaningless wait.
     */
    private long submitTime = -1;

    private long startTime = -1;

    /**
     * -1 means no queue was recorded, and describeQueue then leaves the queue part out.
     */
    private int queueIndex = -1;

    private boolean measurementDisabled = false;

    private final long runnableId;

    AbstractMeasurableRunnable() {
        this.runnableId = idCounter.getAndIncrement();
    }

    /**
     * An existing MeasurableRunnable, such as a proxy, is returned unchanged and keeps its id;
     * anything else, null included, gets a WrappedRunnable with a fresh id.
     */
    static MeasurableRunnable asMeasurable(Runnable r) {
        return (r instanceof MeasurableRunnable) ? (MeasurableRunnable) r : WrappedRunnable.wrap(r);
    }

    private String describeExecution(long wait, Thread t) {
        // Example: id 7 waiting 1500 ms with queue 3 on thread x-norm-def-1 at priority 5 gives
        // "7, wait:1500(ms), queue:3, tName:x-norm-def-1, tPry:5".
        return runnableId + ", wait:" + wait + "(ms)" + describeQueue() + ", tName:" + t.getName() + ", tPry:"
            + t.getPriority();
    }

    private String describeQueue() {
        return (queueIndex == -1) ? "" : ", queue:" + queueIndex;
    }

    /**
     * Skips the wait and execution time logging when this runnable is executed.
     */
    void disableMeasurement() {
        this.measurementDisabled = true;
    }

    void logExecution() {
        if (startTime == -1) {
            LogManager.info(TAG, "not set before exec time, id:" + runnableId);
        } else {
            long span = System.currentTimeMillis() - startTime;
            // Runs over 1000 ms are logged at debug level; shorter ones are logged only when
            // verbose is on, so the message is not built otherwise.
            if (span > 1000) {
                LogManager.debug(TAG, "exec too long time, id:" + describeExecution(span, Thread.currentThread()));
            } else {
                if (LogManager.isVerboseEnabled()) {
                    LogManager.verbose(TAG, "finished runnable id:" + describeExecution(span, Thread.currentThread()));
                }
            }
        }
    }

    void beginExecution() {
        // The start time is stored first, so logExecution can still measure the run even when the
        // submit time is missing.
        this.startTime = System.currentTimeMillis();
        if (submitTime == -1) {
            LogManager.info(TAG, "not set submit time, id:" + runnableId);
        } else {
            long wait = this.startTime - this.submitTime;
            // Example: submitted at 100 and started at 1250 gives a wait of 1150, which is over
            // 1000 and is logged.
            if (wait > 1000) {
                LogManager.debug(TAG, "wait too long in queue, id:" + describeExecution(wait, Thread.currentThread()));
            }
        }
    }

    void execute() {
        if (measurementDisabled) {
            run();
        } else {
            // If run() throws, logExecution is skipped and the exception propagates to the caller.
            beginExecution();
            run();
            logExecution();
        }
    }

    @Override
    public void setQueue(int currQueue) {
        this.queueIndex = currQueue;
    }

    @Override
    public long getId() {
        return runnableId;
    }

    @Override
    public void markSubmitted() {
        this.submitTime = System.currentTimeMillis();
    }

    /**
     * Adapter for plain runnables; run and execute both go through runInner, so either entry point
     * measures the task exactly once.
     */
    private static class WrappedRunnable extends AbstractMeasurableRunnable {

        private final Runnable inner;

        private WrappedRunnable(Runnable inner) {
            this.inner = inner;
        }

        static WrappedRunnable wrap(Runnable target) {
            return new WrappedRunnable(target);
        }

        private void runInner() {
            if (inner == null) {
                LogManager.debug(TAG, "no inner runnable, id:" + getId());
            } else if (((AbstractMeasurableRunnable) this).measurementDisabled) {
                inner.run();
            } else {
                beginExecution();
                inner.run();
                logExecution();
            }
        }

        @Override
        void execute() {
            runInner();
        }

        @Override
        public void run() {
            runInner();
        }
    }
}
