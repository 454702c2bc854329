/*
 * Tracks activity lifecycle for the whole process once init() registers its callbacks on the
 * Application. Started and stopped events adjust startedCount, and updateTaskState turns
 * transitions through zero into foreground and background notifications. Created and destroyed
 * events maintain the static activityStack, and onFirstActivityIn and onLastActivityOut turn its
 * size moving between zero and one into process active and inactive notifications. The most recent
 * created, started or resumed activity is kept as currentActivity, and single listener fields
 * receive the forwarded lifecycle events.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TraversalManager {
    /**
     * Size of activityStack as last read by onFirstActivityIn or onLastActivityOut; 0 means no
     * activity is alive. It is refreshed only at those two checks, so it stays 1 while further
     * activities are created.
     */
    private int processActivityCount;

    /**
     * Activities started and not yet stopped, as counted by the callbacks.
     */
    private int startedCount;

    /**
     * Copy-on-write, so listeners can be added or removed while a notification loop iterates.
     */
    private CopyOnWriteArrayList<ForegroundListener> foregroundListeners = new CopyOnWriteArrayList<>();

    /**
     * Process id recorded at the first activation. It is 0 until then, so the first activation in
     * a process only records it.
     */
    private int lastProcessId;

    private ActivityResumeListener resumeListener;

    private CopyOnWriteArrayList<ProcessStateListener> lifecycleListeners = new CopyOnWriteArrayList<>();

    /**
     * Starts true, so the first start after launch (0 to 1) fires no onForeground.
     */
    private boolean inForeground = true;

    /**
     * Synced time of the last switch to background.
     */
    private long backgroundTime = 0;

    private Activity currentActivity;

    private ActivityListener listener;

    /**
     * Static list of activities that were created and not yet destroyed.
     */
    private static List<Activity> activityStack = new ArrayList<>();

    private TraversalManager() {
    }

    /**
     * Compares the previous startedCount with the new count and always stores the new one. Going
     * from 0 to a positive count while in background fires onForeground; going from a positive
     * count to 0 while in foreground records backgroundTime and fires onBackground. Switching from
     * activity A to B runs B's start before A's stop, so the count goes 1, 2, 1 and nothing fires.
     */
    private void updateTaskState(int count, final Activity activity) {
        LogManager.info("TraversalManager", "updateTaskState, Last: " + startedCount + "|" + inForeground
                        + " ,N: " + count);
        if (startedCount == 0 && count > 0 && !inForeground) {  // 从后台切回前台
            LogManager.info("TraversalManager", "switch to foreground");
            inForeground = true;
            synchronized (this) {
                for (ForegroundListener listener : foregroundListeners) {
                    listener.onForeground(activity);
                }
            }
        } else if (startedCount > 0 && count == 0 && inForeground) {    // 从前台切后台
            LogManager.info("TraversalManager", "switch to background");
            inForeground = false;
            backgroundTime = TimeSyncUtils.getInstance().getSyncedTime();

            LogManager.info("TraversalManager", "switch to background, backgroundTime:" + backgroundTime);
            synchronized (this) {
                for (ForegroundListener listener : foregroundListeners) {
                    listener.onBackground(activity);
                }
            }
        }
        startedCount = count;
    }


    /**
     * The instance is created when getInstance first loads this holder class, and class
     * initialization makes that thread-safe.
     */
    private static class InstanceHolder {
        private static TraversalManager instance = new TraversalManager();
    }

    public static TraversalManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 当进程中第一个activity onCreate触发时对现有状态进行判断，如果是需要更新为Active进入onProcessActive方法.
     */
    private void onFirstActivityIn() {
        if (processActivityCount != 0) {
            return;
        }
        // Re-read only after an inactive state; only a size of exactly 1 counts as the first
        // activity.
        processActivityCount = ArrayUtils.size(activityStack);
        if (processActivityCount != 1) {
            return;
        }
        LogManager.info("TraversalManager",
                        "updateTaskLifeCycleStateWhenActivityIn,lastProcessId:" + lastProcessId + ",Process-myPid:"
                        + Process.myPid());
        // On first launch, lastProcessId 0 differs from the pid, so the pid is only recorded. When
        // the last activity is destroyed and a new one created in the same process, the pids match
        // and onProcessActive fires.
        if (lastProcessId == Process.myPid()) {
            // 在进程同一次运行的过程中，当处于Inactive状态（Activity count = 0）时进入第一个Activity时产生回调
            for (ProcessStateListener l : lifecycleListeners) {
                l.onProcessActive();
            }
        } else {
            // 在进程第一次启动，或进程在运行过程中退出后重新启动时会更新其进程ID
            lastProcessId = Process.myPid();
        }
    }

    /**
     * 当进程中最后一个activity onDestory触发时对现有状态进行判断，如果是需要更新为Inactive需回调onProcessInactive方法.
     */
    private void onLastActivityOut() {
        if (processActivityCount == 0) {
            return;
        }
        // With two activities alive, destroying one re-reads 1 and returns; destroying the last
        // reads 0 and continues.
        processActivityCount = ArrayUtils.size(activityStack);
        if (processActivityCount != 0) {
            return;
        }

        // Cleared only here, so otherwise it keeps the last created, started or resumed activity
        // even after that activity stops.
        currentActivity = null;

        // 当Activity count = 0时产生回调
        for (ProcessStateListener l : lifecycleListeners) {
            l.onProcessInactive();
        }
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    // 注册ActivityLifecycleCallbacks
    public void init() {
        // Registers only when the application context is an Application. Each call adds another
        // callback set, so calling it twice would count every event twice.
        Application application = null;
        Context context = AppContext.getContext();
        Context ctx = context != null ? context.getApplicationContext() : null;

        if (ctx instanceof Application) {
            application = (Application) ctx;
        }

        if (application != null) {
            application.registerActivityLifecycleCallbacks(new LifecycleCallbacks());
        } else {
            LogManager.warn("TraversalManager", "init, but application is null");
        }
    }

    /**
     * Writes the outer manager's fields directly from the lifecycle events.
     */
    private class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            LogManager.info("TraversalManager", "onActivityCreated: " + activity);
            // The activity is added to activityStack below before onFirstActivityIn reads the
            // list's size.
            currentActivity = activity;
            if (listener != null) {
                listener.onActivityCreated2(activity);
            }

            //记录所有Activity实例
            activityStack.add(activity);

            // 需在进程中第一个activity onCreate触发时对现有状态进行判断，如果是需要更新为Active进入onProcessActive方法
            TraversalManager.this.onFirstActivityIn();
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            LogManager.info("TraversalManager", "onActivityDestroyed: " + activity);
            if (listener != null) {
                listener.onActivityDestroyed2(activity);
            }

            //Activity在销毁时也要从stack中去除
            LogManager.info("TraversalManager", "onActivityDestroyed, activities remove : " + activity);
            // Removed before onLastActivityOut runs, so its size check sees the list without this
            // activity.
            activityStack.remove(activity);

            // 需在进程中最后一个activity onDestory触发时对现有状态进行判断，如果是需要更新为Inactive需回调onProcessInactive方法
            TraversalManager.this.onLastActivityOut();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            LogManager.info("TraversalManager", "onActivityPaused: " + activity);
            if (listener != null) {
                listener.onActivityPaused(activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            LogManager.info("TraversalManager", "onActivityResumed: " + activity);
            currentActivity = activity;
            if (listener != null) {
                listener.onActivityResumed2(activity);
            }

            if (resumeListener != null) {
                resumeListener.onResumed(activity);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            LogManager.info("TraversalManager", "onActivityStarted: " + activity);
            currentActivity = activity;
            // Counts up before notifying listener, so the foreground transition has already been
            // handled.
            updateTaskState(startedCount + 1, activity);

            if (listener != null) {
                listener.onActivityStarted2(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            LogManager.info("TraversalManager", "onActivityStopped: " + activity);
            // Counting down reaches 0 when the last started activity stops, which is the switch to
            // background.
            updateTaskState(startedCount - 1, activity);

            if (listener != null) {
                listener.onActivityStopped2(activity);
            }
        }
    }

    /**
     * Receives the active and inactive transitions from onFirstActivityIn and onLastActivityOut.
     */
    public interface ProcessStateListener {
        // Process状态变为Active时会收到该回调
        void onProcessActive();

        // Process状态变为Inactive时会收到该回调
        void onProcessInactive();
    }

    /**
     * Receives the transitions from updateTaskState, along with the activity whose start or stop
     * caused them.
     */
    public interface ForegroundListener {
        void onForeground(Activity topActivity);

        void onBackground(Activity topActivity);
    }

    public interface ActivityResumeListener {

        void onResumed(Activity activity);
    }

    /**
     * Mirrors lifecycle events to the single listener field, next to the manager's own
     * bookkeeping.
     */
    public interface ActivityListener {
        void onActivityResumed2(Activity activity);

        void onActivityCreated2(Activity activity);

        void onActivityStarted2(Activity activity);

        void onActivityStopped2(Activity activity);

        void onActivityDestroyed2(Activity activity);

        void onActivityPaused(Activity activity);
    }
}
