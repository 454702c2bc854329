/*
 * Keeps one static, insertion-ordered list of activities for the whole process, so any code can
 * count them, fetch one by position, drop one, or finish every registered activity at once.
 */
package com.huawei.cloudtwopizza.storm.foundation.view;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：activity集合容器
 */
public class ActivityStack {
    private static final List<Activity> activities = new ArrayList<>();

    public static int getCount() {
        return activities.size();
    }

    public static int size() {
        return getCount();
    }

    public static Activity getActivity(int index) {
        // A negative or out-of-range index returns null instead of throwing.
        if (activities.isEmpty() || index < 0 || index >= getCount()) {
            return null;
        }
        return activities.get(index);
    }

    public static void add(Activity activity) {
        // Duplicates are not checked, and List.remove drops only the first match, so adding an
        // activity twice needs two removes.
        activities.add(activity);
    }

    public static void finishAll() {
        // Finishing does not unregister, so entries stay listed until remove is called for each.
        for (Activity activity : activities) {
            activity.finish();
        }
    }

    public static void remove(Activity activity) {
        activities.remove(activity);
    }
}
