/*
 * Keeps a short in-memory trace of activity lifecycle events, and a list of destroyed activities
 * the garbage collector has not yet reclaimed, for diagnostic dumps. register hooks one lifecycle
 * callback into the Application. Create, start, resume, pause and stop each go through
 * recordActivity into a bounded queue, while destroy only keys the activity into a weak map. dump
 * renders the queue and dumpActivities renders the map's surviving keys. Both collections are
 * static, so every registered callback writes into the same shared state.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.WeakHashMap;

public class ActivityMonitor {
    /**
     * Oldest-first trace of lifecycle records; recordActivity trims it so it holds at most nine
     * entries.
     */
    private static final Queue<ActivityRecord> activityQueue = new ArrayDeque<>();
    /**
     * Only destroyed activities are put here as keys. The map holds its keys weakly, so an entry
     * disappears once its activity is collected, and what remains are destroyed activities still
     * in memory.
     */
    private static final WeakHashMap<Activity,Object> activityMap=new WeakHashMap<>();
    /**
     * 注册ActivityLifecycleCallbacks
     * @param context 全局的Context即可
     */
    public static void register(Context context) {
        if(context==null){
            return;
        }
        // The callbacks are registered on the application context; if that context is not an
        // Application instance, nothing is registered and no events are ever recorded.
        Context appContext = context.getApplicationContext();
        if (appContext instanceof Application) {
            Application app = (Application) appContext;
            app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    recordActivity(activity,"Create");
                }
                @Override
                public void onActivityStarted(Activity activity) {
                    recordActivity(activity,"Start");
                }
                @Override
                public void onActivityResumed(Activity activity) {
                    recordActivity(activity,"Resume");
                }
                @Override
                public void onActivityPaused(Activity activity) {
                    recordActivity(activity,"Pause");
                }
                @Override
                public void onActivityStopped(Activity activity) {
                    recordActivity(activity,"Stop");
                }
                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }
                @Override
                public void onActivityDestroyed(Activity activity) {
                    // The value is never read; only the weakly held key matters for
                    // dumpActivities.
                    ActivityMonitor.activityMap.put(activity,null);
                }
            });
        }
    }
    public static String dump() {
        // Copying the queue first gives a snapshot list whose toString prints the records as "[a,
        // b, ...]".
        List<ActivityRecord> records = new ArrayList<>(activityQueue);
        return records.toString();
    }

    private static String describe(Activity activity){
        // Produces an identity string such as "MainActivity@1b2c3d", with the identity hash in
        // hex, so two instances of one class can be told apart.
        return activity.getClass().getSimpleName() + "@"+Integer.toHexString(activity.hashCode());
    }
    private static void recordActivity(Activity activity, String message) {
        ActivityRecord record = new ActivityRecord(activity, message);
        activityQueue.add(record);
        // The trim happens after adding, so the tenth add brings the size to 10 and drops the
        // oldest, leaving nine records.
        if (activityQueue.size()>=10) {
            ActivityRecord oldMsg = activityQueue.poll();
            LogManager.verbose("ActivityMonitor", "old message: " +oldMsg);
        }
    }

    /**
     * @return 尚未被回收的Activity描述
     */
    public static String dumpActivities(){
        Set<Activity> set=activityMap.keySet();
        List<Activity> activityList = new ArrayList<>(set);
        List<String> result=new ArrayList<>(ArrayUtils.size(activityList));
        for(Activity activity:activityList){
            if(activity==null){
                continue;
            }
            result.add(describe(activity));
        }
        return result.toString();
    }
    /**
     * 实现接口Describable可加上一个页面的详细信息
     */
    private static class ActivityRecord{
        private final String activityName;
        private final String message;
        private final String time;
        /**
         * The description and the wall-clock time are captured when the event happens, so each
         * record's text is fixed then and prints as name|message|HH:mm:ss.
         */
        ActivityRecord(Activity activity, String message){
            this.activityName=describeActivity(activity);
            this.message=message;
            this.time=DateFormatUtils.format(System.currentTimeMillis(), "HH:mm:ss");
        }

        private String describeActivity(Activity activity){
            // Activities implementing Describable get their own description appended after the
            // identity, separated by another "@".
            return activity instanceof Describable ? describe(activity)+"@"+((Describable) activity).getDescription() : describe(activity);
        }

        @Override
        public String toString() {
            return activityName + "|" + message +"|"+ time;
        }
    }
    public interface Describable {
        String getDescription();
    }
}
