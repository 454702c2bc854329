/*
 * Sends tasks to thread pools chosen by group name or priority and returns a Cancelable for each.
 * submitWithPriority picks an executor, wraps the task in a PriorityRunnable, stamps its submit
 * time and queue length, and submits it. schedule and postToMain apply the same proxy chain
 * (lifecycle, then auto-release, then the measurable adapter) before handing the task to the timer
 * pool or the main Handler. Failures from the three fixed pools and every group pool's
 * afterExecute, and the uncaught-exception handlers of both thread factories, all go through
 * handleAfterExecute. Group pools are created lazily and cached by name under a lock.
 */
package com.huawei.cloudtwopizza.storm.common.utils.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.LogManager;
import unnamed.StringUtils;

/**
 * Thread pool utilities. This can provide resource recycle and shared thread pool, run with priority, etc.
 *
 * Priorities: 10 is emergency, 1 is background, anything else is normal.
 */
public final class ThreadPoolUtil {

    private static final String TAG = "ThreadPoolUtil";

    private static final int cpuCount = Runtime.getRuntime().availableProcessors();

    private static final int coreCount = cpuCount;

    /**
     * Group pool default: 8 CPUs gives min(7, 4) = 4; 2 CPUs gives min(1, 4) = 1, raised to 2; so
     * the result is always between 2 and 4.
     */
    private static final int defaultPoolSize = Math.max(2, Math.min(coreCount - 1, 4));

    /**
     * The thread pool of the normal priority.
     */
    private static final ThreadPoolExecutor normalPool = new ThreadPoolExecutor(coreCount, coreCount, 0L,
        TimeUnit.SECONDS, new LinkedBlockingQueue<>(), new PriorityGroupedThreadFactory(5, null)) {
        // Tasks arrive here as FutureTasks from submit, whose exceptions are captured rather than
        // thrown, so t is usually null and handleAfterExecute unwraps the result instead.
        @Override
        protected void afterExecute(Runnable r, Throwable t) {
            handleAfterExecute("NORMAL_THREAD_POOL", r, t);
        }
    };

    /**
     * The background thread pool, its tasks run with background thread priority.
     */
    private static final ThreadPoolExecutor backgroundPool = new ThreadPoolExecutor(2, 2, 0L, TimeUnit.SECONDS,
        new LinkedBlockingQueue<>(), new PriorityGroupedThreadFactory(1, null)) {
        @Override
        protected void afterExecute(Runnable r, Throwable t) {
            handleAfterExecute("BACKGROUND_THREAD_POOL", r, t);
        }
    };

    /**
     * A highly emergency and scalable thread pool, enable if there are urgent works. The thread count can expand to
     * {@link Integer#MAX_VALUE} depending on the tasks count. Threads above the core size are recycled after 1 min
     * waiting.
     */
    private static final ThreadPoolExecutor emergencyPool = new ThreadPoolExecutor(2, Integer.MAX_VALUE, 1L,
        TimeUnit.MINUTES, new SynchronousQueue<>(), new PriorityGroupedThreadFactory(10, null)) {
        // With a SynchronousQueue, getQueue().size() is always 0, so emergency tasks always record
        // queue 0; each submit is handed to an idle thread or starts a new one.
        @Override
        protected void afterExecute(Runnable r, Throwable t) {
            handleAfterExecute("EMERGENCY_THREAD_POOL", r, t);
        }
    };

    /**
     * The thread pool for time tasks.
     */
    private static final ScheduledThreadPoolExecutor timerPool = new ScheduledThreadPoolExecutor(coreCount,
        new TimerThreadFactory());

    /**
     * Bound to the main looper, so tasks posted through it run on the main thread whatever thread
     * posts them.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * A plain HashMap, so every access goes through getGroupPool while holding groupPoolLock.
     */
    private static final Map<String, ThreadPoolExecutor> groupPools = new HashMap<>();

    private static final Object groupPoolLock = new Object();

    /**
     * Submit a background task by the specific priority.
     *
     * @param r the target runnable task
     * @return the cancelable resource
     */
    public static Cancelable submitBackground(Runnable r) {
        return submitWithPriority(r, 1, null);
    }

    /**
     * Submit a normal task by the specific priority.
     *
     * @param r the target runnable task
     * @return the cancelable resource
     */
    public static Cancelable submitNormal(Runnable r) {
        return submitWithPriority(r, 5, null);
    }

    /**
     * Submit an emergency task by the specific priority.
     *
     * @param r the target runnable task
     * @return the cancelable resource
     */
    public static Cancelable submitEmergency(Runnable r) {
        return submitWithPriority(r, 10, null);
    }

    private static Cancelable submitWithPriority(Runnable inner, int priority, String group) {
        if (inner == null) {
            LogManager.warn(TAG, "submit: Task is null, priority:" + PriorityGroupedThreadFactory.priorityName(priority)
                + ", group:" + group);
            // A null task gets a FutureCancelable with no future, whose cancel only logs a
            // warning.
            return FutureCancelable.wrap(null);
        }

        ThreadPoolExecutor p = selectExecutor(group, priority);
        // The queue length is read before submitting, so it counts the tasks queued ahead of this
        // one at that moment.
        int currQueue = p.getQueue().size();

        PriorityRunnable runnable = new PriorityRunnable(inner, priority);
        // The submit time is stamped before the hand-off, so the measured wait includes the time
        // spent in submit.
        runnable.markSubmitted();
        runnable.setQueue(currQueue);

        logSubmit(runnable.getId(), group, currQueue, priority, nameOf(inner));
        try {
            // submit wraps the runnable in a FutureTask; afterExecute receives that task, and
            // cancel(true) on its Future interrupts the run.
            return FutureCancelable.wrap(p.submit(runnable));
        } catch (RejectedExecutionException e) {
            LogManager.warn(TAG, "submit: Task is rejected, priority:" + PriorityGroupedThreadFactory.priorityName(
                priority) + ", group:" + group);
            // A rejection is logged and returned as a cancelable with no future instead of being
            // thrown.
            return FutureCancelable.wrap(null);
        }
    }

    /**
     * Create a time task, after delayed the {@code initialDelay}, run the {@code runnable} each {@code period}.
     *
     * @param runnable target function
     * @param initialDelay time delay
     * @param period time period
     * @param unit time unit
     * @return resource
     */
    public static Cancelable schedule(final Runnable runnable, long initialDelay, long period, TimeUnit unit) {
        // The id logged comes from the final wrapper: the original id for lifecycle or
        // auto-release tasks, a fresh id for plain ones.
        MeasurableRunnable inner = AbstractMeasurableRunnable.asMeasurable(
            AutoReleaseRunnable.wrapForAutoRelease(LifecycleRunnable.wrapForLifecycle(runnable)));
        logSubmit(inner.getId(), "timer", -1, 0, nameOf(runnable));
        // The same wrapper runs on every tick; under scheduleAtFixedRate, a tick that throws
        // suppresses every later tick.
        return FutureCancelable.wrap(timerPool.scheduleAtFixedRate(inner, initialDelay, period, unit));
    }

    /**
     * Post a task to the main thread.
     *
     * @param runnable the target runnable task
     * @return the cancelable resource
     */
    public static Cancelable postToMain(Runnable runnable) {
        MeasurableRunnable inner = AbstractMeasurableRunnable.asMeasurable(
            AutoReleaseRunnable.wrapForAutoRelease(LifecycleRunnable.wrapForLifecycle(runnable)));
        inner.markSubmitted();
        logSubmit(inner.getId(), "main", -1, 0, nameOf(runnable));
        mainHandler.post(inner);
        // Passes inner, the object actually posted, so removeCallbacks can find it.
        return HandlerCancelable.create(mainHandler, inner);
    }

    private static ThreadPoolExecutor selectExecutor(String group, int priority) {
        // A non-empty group takes precedence over priority; the group pool is requested with
        // default size and normal priority.
        if (!StringUtils.isEmpty(group)) {
            return getGroupPool(group, -1, -1);
        } else if (priority == 10) {
            return emergencyPool;
        } else if (priority == 1) {
            return backgroundPool;
        } else {
            return normalPool;
        }
    }

    /**
     * Get the task pool by the specific group.
     *
     * @param group the group name
     * @param poolSizeReq requested pool size, can set 0 to set default size
     * @param priority requested pool priority, can set minus 1 to set default priority
     * @return the pool instance
     */
    public static ThreadPoolExecutor getGroupPool(String group, int poolSizeReq, int priority) {
        // Example: poolSizeReq 0 and priority -1 give defaultPoolSize threads named at priority 5,
        // that is "norm".
        int poolSize = (poolSizeReq <= 0) ? defaultPoolSize : poolSizeReq;
        int aimPriority = (priority == -1) ? 5 : priority;
        synchronized (groupPoolLock) {
            ThreadPoolExecutor pool = groupPools.get(group);
            // Size and priority apply only when the pool is first created; later calls with other
            // values get the cached pool.
            if (pool == null) {
                pool = new ThreadPoolExecutor(poolSize, poolSize, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>(),
                    new PriorityGroupedThreadFactory(aimPriority, group)) {
                    @Override
                    protected void afterExecute(Runnable r, Throwable t) {
                        handleAfterExecute("GROUP_THREAD_POOLS:" + group, r, t);
                    }
                };
                // With a 30 s keep-alive and core timeout, an idle group pool drops all its
                // threads.
                pool.allowCoreThreadTimeOut(true);
                groupPools.put(group, pool);
            }
            return pool;
        }
    }

    private static void logSubmit(long id, String target, int currQueue, int priority, String name) {
        if (LogManager.isVerboseEnabled()) {
            LogManager.verbose(TAG,
                "submit runnable id:" + id + ", currQueue:" + currQueue + ", target:" + target + ", pri:" + priority
                    + " name:" + name);
        }
    }

    private static void handleAfterExecute(String poolName, Runnable r, Throwable t) {
        Throwable exp = t;
        // The task has finished by the time afterExecute runs, so get() returns at once or
        // rethrows the stored failure; an ExecutionException's cause is what gets logged.
        if (exp == null && r instanceof FutureTask) {
            try {
                ((FutureTask<?>) r).get();
            } catch (CancellationException ce) {
                exp = ce;
            } catch (ExecutionException ee) {
                exp = ee.getCause();
            } catch (InterruptedException ie) {
                // Restores the interrupt flag that get() cleared.
                Thread.currentThread().interrupt();
            } catch (Throwable other) {
                exp = other;
            }
        }
        handleThreadException(poolName, exp);
    }

    private static void handleThreadException(String fromSource, Throwable exp) {
        if (exp == null) {
            return;
        }
        if (exp instanceof CancellationException) {
            // Cancellations come from cancel(true) and are logged only at debug level.
            LogManager.debug(TAG, fromSource + ":" + exp);
        } else {
            LogManager.error(TAG, "handleThreadException:" + fromSource, exp);
        }
    }

    private static String nameOf(Runnable r) {
        // getCanonicalName returns null for anonymous and local classes, so those tasks log with
        // the name "null".
        return (r == null) ? "" : r.getClass().getCanonicalName();
    }

    /**
     * Priority is applied on every run because a group pool can mix background and normal tasks on
     * the same reused threads.
     */
    private static class PriorityRunnable implements MeasurableRunnable {

        private final MeasurableRunnable inner;

        private final int priority;

        PriorityRunnable(Runnable r, int priority) {
            inner = AbstractMeasurableRunnable.asMeasurable(
                AutoReleaseRunnable.wrapForAutoRelease(LifecycleRunnable.wrapForLifecycle(r)));
            // thread priority: background tasks run at 10, all others at 0
            this.priority = (priority == 1) ? android.os.Process.THREAD_PRIORITY_BACKGROUND
                : android.os.Process.THREAD_PRIORITY_DEFAULT;
        }

        @Override
        public void setQueue(int currQueue) {
            if (inner == null) {
                LogManager.debug(TAG, "inner runnable is null, can NOT record queue");
            } else {
                inner.setQueue(currQueue);
            }
        }

        @Override
        public long getId() {
            if (inner == null) {
                LogManager.debug(TAG, "inner runnable is null, can NOT getId");
                return -1;
            }
            return inner.getId();
        }

        @Override
        public void markSubmitted() {
            if (inner == null) {
                LogManager.debug(TAG, "inner runnable is null, can NOT record submit");
            } else {
                inner.markSubmitted();
            }
        }

        @Override
        public void run() {
            if (inner == null) {
                LogManager.debug(TAG, "inner runnable is null, can NOT run");
            } else {
                // This sets the Android process-level thread priority of the calling thread, not
                // the Java Thread priority; the factories use priority only to name threads.
                android.os.Process.setThreadPriority(priority);
                inner.run();
            }
        }
    }

    private static class PriorityGroupedThreadFactory implements ThreadFactory {

        private final AtomicInteger threadCount = new AtomicInteger(1);

        private final String namePrefix;

        PriorityGroupedThreadFactory(int priority, String group) {
            String grp = (group == null) ? "def" : StringUtils.toLowerCaseUS(group);
            // Example: priority 1 with group "img" names threads x-back-img-1, x-back-img-2, and
            // so on; a null group gives "def".
            namePrefix = "x-" + priorityName(priority) + "-" + grp + "-";
        }

        static String priorityName(int priority) {
            return (priority == 10) ? "emrg" : ((priority == 1) ? "back" : "norm");
        }

        @Override
        public Thread newThread(final Runnable r) {
            Thread res = new Thread(r, namePrefix + this.threadCount.getAndIncrement());
            res.setUncaughtExceptionHandler(
                (Thread t, Throwable e) -> handleAfterExecute("PriorityGroupedThreadFactory", r, e));
            // New threads inherit daemon status from the thread that creates them; this forces
            // every pool thread to be non-daemon.
            if (res.isDaemon()) {
                res.setDaemon(false);
            }
            return res;
        }
    }

    private static class TimerThreadFactory implements ThreadFactory {

        private final AtomicInteger threadCount = new AtomicInteger(1);

        TimerThreadFactory() {
        }

        @Override
        public Thread newThread(final Runnable r) {
            Thread res = new Thread(r, "x-timer-" + this.threadCount.getAndIncrement());
            // Same uncaught-failure logging and non-daemon forcing as the priority factory, with
            // timer thread names.
            res.setUncaughtExceptionHandler((Thread t, Throwable e) -> handleAfterExecute("TimerThreadFactory", r, e));
            if (res.isDaemon()) {
                res.setDaemon(false);
            }
            return res;
        }
    }

    private static class FutureCancelable implements Cancelable {

        private Future<?> future;

        private FutureCancelable(Future<?> f) {
            this.future = f;
        }

        static FutureCancelable wrap(Future<?> f) {
            return new FutureCancelable(f);
        }

        @Override
        public void cancel() {
            if (future == null) {
                LogManager.warn(TAG, "future not set, cannot cancel");
            } else {
                // cancel(true) stops a pending task from starting and interrupts a running one;
                // for a periodic future it also stops later ticks.
                future.cancel(true);
            }
        }
    }
}
