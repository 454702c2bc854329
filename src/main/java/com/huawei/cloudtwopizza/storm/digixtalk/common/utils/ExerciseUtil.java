package com.huawei.cloudtwopizza.storm.digixtalk.common.utils;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

import unnamed.ResourceUtils;
import unnamed.WebUrlUtils;

/**
 * Exercise (activity) helpers: the text of a status (0 not started, 1 under way, 2 ended) and the
 * activity id appended to an exercise page URL.
 */
public final class ExerciseUtil {
    private ExerciseUtil() {
    }

    /**
     * "" for a status other than 0, 1 and 2.
     */
    public static String getExerciseStatusText(int status) {
        switch (status) {
            case 0:
                return ResourceUtils.getStringById(R.string.exercise_unstart_new);
            case 1:
                return ResourceUtils.getStringById(R.string.on_line);
            case 2:
                return ResourceUtils.getStringById(R.string.exercise_end);
            default:
                return "";
        }
    }

    public static String getExerciseHint(int status) {
        return getExerciseStatusText(status);
    }

    public static String appendExerciseId(long exerciseId, String url) {
        return WebUrlUtils.appendActivityId(url, exerciseId);
    }

    public static String formatTimeText(long exerciseId, String url) {
        return appendExerciseId(exerciseId, url);
    }
}
